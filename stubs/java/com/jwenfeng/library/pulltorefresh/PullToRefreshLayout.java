/* Stand-in for the jwenfeng pulltorefresh library's PullToRefreshLayout (not served by any registry):
 * a FrameLayout around one content child. Dragging down while the child is at its top, past the header
 * height, calls BaseRefreshListener.refresh(); dragging up while it is at its bottom calls loadMore()
 * (only while setCanLoadMore(true), the default). The child stays shifted, with a text in the gap,
 * until finishRefresh() / finishLoadMore(). */
package com.jwenfeng.library.pulltorefresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class PullToRefreshLayout extends FrameLayout {

    private static final int NONE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    private BaseRefreshListener refreshListener;
    // Several screens only ever turn it off after an empty page, so it starts on.
    private boolean canLoadMore = true;
    private int state = NONE;

    private final int touchSlop;
    private final int headHeight;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downY;
    private boolean dragging;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
    }

    public void setRefreshListener(BaseRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    /** Shows the header and calls the listener's refresh(), unless a refresh is already running. */
    public void refresh() {
        if (state == REFRESHING) {
            return;
        }
        state = REFRESHING;
        setOffset(headHeight);
        if (refreshListener != null) {
            refreshListener.refresh();
        }
    }

    /** Shows the footer and calls the listener's loadMore(), only while idle and load more is on. */
    public void loadMore() {
        if (state != NONE || !canLoadMore) {
            return;
        }
        state = LOADING;
        setOffset(-headHeight);
        if (refreshListener != null) {
            refreshListener.loadMore();
        }
    }

    public void finishRefresh() {
        if (state == REFRESHING) {
            state = NONE;
            setOffset(0);
        }
    }

    public void finishLoadMore() {
        if (state == LOADING) {
            state = NONE;
            setOffset(0);
        }
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void setOffset(float offset) {
        View child = content();
        if (child != null) {
            child.setTranslationY(offset);
        }
        invalidate();
    }

    private boolean canPullDown(float dy) {
        View child = content();
        return dy > 0 && state != REFRESHING && child != null && !child.canScrollVertically(-1);
    }

    private boolean canPullUp(float dy) {
        View child = content();
        return dy < 0 && state == NONE && canLoadMore && child != null && !child.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop && (canPullDown(dy) || canPullUp(dy))) {
                    dragging = true;
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (canPullDown(dy)) {
                    setOffset(Math.min(dy / 2, headHeight * 2));
                } else if (canPullUp(dy)) {
                    setOffset(Math.max(dy / 2, -headHeight * 2));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                View child = content();
                float offset = child == null ? 0 : child.getTranslationY();
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && offset >= headHeight) {
                    refresh();
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && offset <= -headHeight) {
                    loadMore();
                } else {
                    setOffset(state == REFRESHING ? headHeight : state == LOADING ? -headHeight : 0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View child = content();
        if (child == null) {
            return;
        }
        float offset = child.getTranslationY();
        float textHeight = textPaint.descent() + textPaint.ascent();
        if (offset > 0) {
            String text = state == REFRESHING ? "正在刷新..." : offset >= headHeight ? "释放立即刷新" : "下拉刷新";
            canvas.drawText(text, getWidth() / 2f, (offset - textHeight) / 2, textPaint);
        } else if (offset < 0) {
            String text = state == LOADING ? "正在加载..." : -offset >= headHeight ? "释放加载更多" : "上拉加载更多";
            canvas.drawText(text, getWidth() / 2f, getHeight() + (offset - textHeight) / 2, textPaint);
        }
    }
}
