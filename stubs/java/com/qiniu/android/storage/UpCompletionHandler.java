/* Stand-in for the Qiniu upload SDK's UpCompletionHandler (the served client can only reach
   Qiniu's own cloud): told, on the main thread, how an upload went and what the server answered. */
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public interface UpCompletionHandler {

    void complete(String key, ResponseInfo info, JSONObject response);
}
