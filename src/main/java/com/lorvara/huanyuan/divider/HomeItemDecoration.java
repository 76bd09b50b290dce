/*
 * Works out one pixel gap from the screen density at construction, then applies it as a left
 * offset to every item except position 0.
 */
package com.lorvara.huanyuan.divider;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gap between the items of a horizontal strip: every item but the first is moved 5dp right.
 */
public class HomeItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public HomeItemDecoration(Context context) {
        this(context.getResources().getDisplayMetrics().density);
    }

    protected HomeItemDecoration(float density) {
        // Rounds 5dp to pixels: at density 3 this gives 15.5, cut to 15; at density 1.5 it gives
        // 8.0, so 8.
        space = (int) (5 * density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view being removed reports NO_POSITION (-1), so it also gets the gap.
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.left = space;
        }
    }
}
