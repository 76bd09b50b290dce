/* Stand-in for the Qiniu upload SDK's UploadOptions (the served client can only reach Qiniu's own
   cloud): per-upload options; the app passes none. */
package com.qiniu.android.storage;

public class UploadOptions {
}
