/*
 * Adds nothing to HomeItemDecoration: it passes the context on, so the gap is 5dp.
 */
package com.lorvara.huanyuan.divider;

import android.content.Context;

/**
 * The followed-users strip of PersonInfoActivity, spaced as the home strip.
 */
public class PersoninfoItemDecoration extends HomeItemDecoration {

    public PersoninfoItemDecoration(Context context) {
        super(context);
    }
}
