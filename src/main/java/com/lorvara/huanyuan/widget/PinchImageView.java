/*
 * A ScaleGestureDetector fed from onTouchEvent turns each pinch into post-scales of one Matrix.
 * The zoom is tracked against the matrix taken at the first pinch and kept between 1 and
 * MAX_SCALE.
 */
package com.lorvara.huanyuan.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that zooms with two fingers, from its shown size up to 4 times, around the fingers.
 * <p>
 * The first pinch takes over the matrix of the current scale type; setting a scale type again
 * (as ImagePagerAdapter does) starts over from 1.
 */
public class PinchImageView extends ImageView {
    private static final float MAX_SCALE = 4f;
    private ScaleGestureDetector scaleDetector;
    private Matrix matrix = new Matrix();
    /**
     * Zoom relative to the matrix taken at the first pinch; 1 means the size shown before it.
     */
    private float scale = 1f;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                if (getScaleType() != ScaleType.MATRIX) {
                    // getImageMatrix still returns the matrix the old scale type drew with, so the
                    // image does not jump. The matrix is set only after the switch to MATRIX,
                    // because other scale types compute their own.
                    matrix.set(getImageMatrix());
                    scale = 1f;
                    setScaleType(ScaleType.MATRIX);
                    setImageMatrix(matrix);
                }
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The total is clamped, not the step: at scale 2, a factor of 3 asks for 6 and is
                // held to 4, so the matrix gets a factor of 2.
                float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                float factor = newScale / scale;
                scale = newScale;
                // Scaling about the focus keeps the point between the fingers fixed on screen.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (event.getPointerCount() > 1) {
            // A pinch is neither a long press nor a page swipe.
            cancelLongPress();
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        super.onTouchEvent(event);
        // Always true, so the view keeps receiving the rest of the gesture.
        return true;
    }
}
