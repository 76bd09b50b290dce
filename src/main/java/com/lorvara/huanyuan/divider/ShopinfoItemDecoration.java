/*
 * Adds nothing to HomeItemDecoration: it passes the context on, so the gap is 5dp.
 */
package com.lorvara.huanyuan.divider;

import android.content.Context;

/**
 * The products strip of ShopInfoActivity, spaced as the home strip.
 */
public class ShopinfoItemDecoration extends HomeItemDecoration {

    public ShopinfoItemDecoration(Context context) {
        super(context);
    }
}
