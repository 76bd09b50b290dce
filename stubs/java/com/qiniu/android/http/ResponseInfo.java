/* Stand-in for the Qiniu upload SDK's ResponseInfo (the served client can only reach Qiniu's own
   cloud): how an upload went; statusCode is the HTTP status, or -1 when no answer came. */
package com.qiniu.android.http;

public final class ResponseInfo {

    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200;
    }

    @Override
    public String toString() {
        return "ResponseInfo{statusCode=" + statusCode + ", error=" + error + "}";
    }
}
