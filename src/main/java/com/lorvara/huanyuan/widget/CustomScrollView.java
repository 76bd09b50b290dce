/*
 * Passes each change of scroll position on to one optional listener, together with the view
 * itself. Only the XML constructor exists, so the view can be inflated from a layout but has no
 * code-only constructor.
 */
package com.lorvara.huanyuan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports every scroll change to its listener.
 */
public class CustomScrollView extends ScrollView {
    private ScrollViewListenner scrollViewListenner;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The same callback as callback.ScrollViewListenner, so either type can be implemented.
     */
    public interface ScrollViewListenner extends com.lorvara.huanyuan.callback.ScrollViewListenner {
    }

    public void setScrollViewListenner(ScrollViewListenner scrollViewListenner) {
        this.scrollViewListenner = scrollViewListenner;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first, so the scroll position is already updated when the listener is called.
        // With no listener set, nothing else happens.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListenner != null) {
            scrollViewListenner.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
