/* Stand-in for the Tencent XG push SDK's XGPushConfig (the SDK is not served by any registry):
   the device's push token (made once per process) and the debug switch. */
package com.tencent.android.tpush;

import android.content.Context;

import java.util.UUID;

public class XGPushConfig {

    private static String token;
    private static boolean debug;

    public static void enableDebug(Context context, boolean enable) {
        debug = enable;
    }

    public static synchronized String getToken(Context context) {
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
        }
        return token;
    }
}
