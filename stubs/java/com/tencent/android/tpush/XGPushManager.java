/* Stand-in for the Tencent XG push SDK's XGPushManager (the SDK is not served by any registry):
   registering binds the device to an account; the account is recorded and success (with the
   device token) is reported to the callback. Pushes themselves arrive as broadcasts, see
   XGPushBaseReceiver. */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {

    private static volatile String account;

    public static void registerPush(Context context, String account) {
        registerPush(context, account, null);
    }

    public static void registerPush(Context context, String account, XGIOperateCallback callback) {
        XGPushManager.account = account;
        if (callback != null) {
            callback.onSuccess(XGPushConfig.getToken(context), 0);
        }
    }

    /** The account of the last registerPush, or null when none was made. */
    public static String getRegisteredAccount() {
        return account;
    }
}
