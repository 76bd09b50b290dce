/*
 * Opens a payment address with an ACTION_VIEW intent so another app handles it; nothing comes back
 * to the caller from this method.
 */
package com.lorvara.huanyuan.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 支付宝支付
 */
public class ApplyPayUtils {

    /**
     * Hands the pay address from data.redirectUrl to the Alipay app (the callers checked it is
     * installed); until it pays, the order stays unpaid.
     */
    public static void startZFB(Activity mContext, String redirectUrl) {
        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(redirectUrl)));
    }
}
