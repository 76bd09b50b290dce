/*
 * Picks the icon for a bank card from a numeric bank code. Each known code has its own mipmap,
 * loaded through the Resources of the Context passed in. The codes fall in the groups 100,
 * 102–105, 301–310 and 401, plus one seven-digit code, 4031000.
 */
package com.lorvara.huanyuan.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.lorvara.huanyuan.R;

/**
 * 银行卡 图标
 */
public class BankUtils {
    /**
     * Holds the Resources of the most recent call's Context. Each call overwrites it before using
     * it, so the only thing that carries over between calls is the last reference.
     */
    private static Resources resources;

    public static Drawable getBankIcon(Context mContext, int code) {
        resources = mContext.getResources();
        // Stays null for any code with no case, such as 101 or 106, and that null is what the
        // caller receives.
        Drawable drawable = null;
        switch (code) {
            case 100:  //邮政储蓄
                // Uses the one-argument getDrawable, which loads the image without applying a
                // theme.
                drawable = resources.getDrawable(R.mipmap.youzheng_icon);
                break;
            case 102:  //工商银行
                drawable = resources.getDrawable(R.mipmap.gongshang_icon);
                break;
            case 103:  //农业银行
                drawable = resources.getDrawable(R.mipmap.nongye_icon);
                break;
            case 104:  //中国银行
                drawable = resources.getDrawable(R.mipmap.zhonghang_icon);
                break;
            case 105:  //建设银行
                drawable = resources.getDrawable(R.mipmap.jianhang_icon);
                break;
            case 301:  //交通银行
                drawable = resources.getDrawable(R.mipmap.jiaotong_icon);
                break;
            case 302:  //中信银行
                drawable = resources.getDrawable(R.mipmap.zhongxin_icon);
                break;
            case 303:  //光大银行
                drawable = resources.getDrawable(R.mipmap.guangda_icon);
                break;
            case 304:  //华夏银行
                drawable = resources.getDrawable(R.mipmap.huaxia_icon);
                break;
            case 305:  //民生银行
                drawable = resources.getDrawable(R.mipmap.minsheng_icon);
                break;
            case 306:  //广发银行
                drawable = resources.getDrawable(R.mipmap.guangfa_icon);
                break;
            case 307:  //平安银行
                drawable = resources.getDrawable(R.mipmap.pingan_icon);
                break;
            case 308:  //招商银行
                drawable = resources.getDrawable(R.mipmap.zhaoshang_icon);
                break;
            case 309:  //兴业银行
                drawable = resources.getDrawable(R.mipmap.xingye_icon);
                break;
            case 310:   //浦发银行
                drawable = resources.getDrawable(R.mipmap.pufa_icon);
                break;
            case 401:   //上海银行
                drawable = resources.getDrawable(R.mipmap.shanghai_icon);
                break;
            // Matched by exact value, not as a range, so 402 or 4031001 return null.
            case 4031000:  //北京银行
                drawable = resources.getDrawable(R.mipmap.beijing_icon);
                break;
        }
        return drawable;
    }
}
