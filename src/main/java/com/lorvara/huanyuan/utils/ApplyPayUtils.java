package com.lorvara.huanyuan.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 支付宝支付
 */
public class ApplyPayUtils {

    /**
     * Opens the pay address from data.redirectUrl in Alipay (or whatever app handles it). When no
     * app can open it, nothing is paid and a toast says so.
     */
    public static void startZFB(Activity mContext, String redirectUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(redirectUrl));
        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
            mContext.startActivity(intent);
        } else {
            ToastUtils.show(mContext, "请先安装支付宝");
        }
    }
}
