/*
 * Returns one of four store banner images for a carousel position, cycling by position modulo 4;
 * only the static getDrawable can be called from outside.
 */
package com.lorvara.huanyuan.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.lorvara.huanyuan.R;

public class CardUtils {
    /**
     * Created on the first getInstance call; getInstance is synchronized, so concurrent first
     * calls share one instance.
     */
    private static CardUtils instance = null;

    private static synchronized CardUtils getInstance() {
        if (instance == null)
            instance = new CardUtils();
        return instance;
    }

    /**
     * 轮播图片
     */
    private Drawable getCard(Context mContext, int position) {
        Drawable drawable = null;
        // Wraps the position onto the four banners: 5 gives 1 (store_banner02) and 8 gives 0. In
        // Java a negative position keeps its sign, so -1 stays -1 and falls to the default,
        // store_banner01.
        position = position % 4;
        switch (position) {
            case 0:
                drawable = mContext.getResources().getDrawable(R.mipmap.store_banner01);
                break;
            case 1:
                drawable = mContext.getResources().getDrawable(R.mipmap.store_banner02);
                break;
            case 2:
                drawable = mContext.getResources().getDrawable(R.mipmap.store_banner03);
                break;
            case 3:
                drawable = mContext.getResources().getDrawable(R.mipmap.store_banner04);
                break;
            default:
                drawable = mContext.getResources().getDrawable(R.mipmap.store_banner01);
                break;
        }
        return drawable;
    }

    /**
     * Public entry point; getInstance and getCard are private.
     */
    public static Drawable getDrawable(Context mContext, int position) {
        return CardUtils.getInstance().getCard(mContext, position);
    }
}
