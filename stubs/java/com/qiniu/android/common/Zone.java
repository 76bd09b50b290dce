/* Stand-in for the Qiniu upload SDK's Zone (the served client can only reach Qiniu's own cloud):
   a storage region; the stand-in's uploads go to the address in system property hy.upload.url. */
package com.qiniu.android.common;

public abstract class Zone {
}
