/*
 * Callback that receives a CustomScrollView with its current and previous scroll offsets.
 */
package com.lorvara.huanyuan.callback;

import com.lorvara.huanyuan.widget.CustomScrollView;

public interface ScrollViewListenner {
    void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldx, int oldy);
}
