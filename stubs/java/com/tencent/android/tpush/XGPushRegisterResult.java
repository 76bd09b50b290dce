/* Stand-in for the Tencent XG push SDK's XGPushRegisterResult (the SDK is not served by any
   registry): the outcome of binding the device: its token and account. */
package com.tencent.android.tpush;

public class XGPushRegisterResult {

    private final String token;
    private final String account;

    public XGPushRegisterResult(String token, String account) {
        this.token = token;
        this.account = account;
    }

    @Override
    public String toString() {
        return "XGPushRegisterResult [token=" + token + ", account=" + account + "]";
    }
}
