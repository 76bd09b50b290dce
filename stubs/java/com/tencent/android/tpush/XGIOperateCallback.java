/* Stand-in for the Tencent XG push SDK's XGIOperateCallback (the SDK is not served by any registry):
   told how a push registration went. */
package com.tencent.android.tpush;

public interface XGIOperateCallback {

    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
