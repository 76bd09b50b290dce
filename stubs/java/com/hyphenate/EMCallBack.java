/* Stand-in for the Hyphenate chat SDK's EMCallBack (the SDK is not served by any registry):
   the result callback of a login or of sending one message. */
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
