/*
 * Gives every auction image strip the same 5dp gap through one lazily created decoration.
 */
package com.lorvara.huanyuan.divider;

import android.content.res.Resources;

/**
 * The image strip of each AuctionAdapter row, spaced as the home strip. One shared instance; it
 * has no Context, so the screen density comes from the system resources.
 */
public class AuctionItemDecoration extends HomeItemDecoration {
    /**
     * Shared by all rows, so adding it to several RecyclerViews uses a single gap value.
     */
    private static AuctionItemDecoration instance;

    private AuctionItemDecoration() {
        super(Resources.getSystem().getDisplayMetrics().density);
    }

    public static AuctionItemDecoration getInstance() {
        if (instance == null) {
            instance = new AuctionItemDecoration();
        }
        return instance;
    }
}
