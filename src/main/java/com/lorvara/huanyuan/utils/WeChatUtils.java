/*
 * Copies a pay order held in WeChatBean into a PayReq and sends it through the WeChat SDK; the
 * outcome does not come back to this method.
 */
package com.lorvara.huanyuan.utils;

import android.app.Activity;

import com.lorvara.huanyuan.bean.WeChatBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付
 */
public class WeChatUtils {

    /**
     * Hands the order to the WeChat app. Without the app installed the SDK sends nothing, and the
     * order stays unpaid.
     */
    public static void wechatPay(Activity mContext, WeChatBean bean) {
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, bean.getAppid());
        // The app id is registered with the SDK before sendReq, and the same id is used for the
        // API and the request.
        api.registerApp(bean.getAppid());
        PayReq req = new PayReq();
        req.appId = bean.getAppid();
        req.partnerId = bean.getPartnerid();
        req.prepayId = bean.getPrepayid();
        req.packageValue = bean.getPackageValue();
        req.nonceStr = bean.getNoncestr();
        req.timeStamp = bean.getTimestamp();
        req.sign = bean.getSign();
        api.sendReq(req);
    }
}
