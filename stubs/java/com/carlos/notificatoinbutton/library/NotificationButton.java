/* Stand-in for the carlos NotificationButton library's NotificationButton (not served by any registry):
 * a Button that draws the number given to setNotificationNumber(n) as a red round badge in its
 * top-right corner; 0 (the start value) draws no badge. */
package com.carlos.notificatoinbutton.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

public class NotificationButton extends Button {

    private int notificationNumber;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NotificationButton(Context context) {
        this(context, null);
    }

    public NotificationButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public NotificationButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        circlePaint.setColor(Color.RED);
        numberPaint.setColor(Color.WHITE);
        numberPaint.setTextAlign(Paint.Align.CENTER);
        numberPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
    }

    public void setNotificationNumber(int notificationNumber) {
        this.notificationNumber = notificationNumber;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (notificationNumber == 0) {
            return;
        }
        String text = String.valueOf(notificationNumber);
        float minRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());
        float radius = Math.max(minRadius, numberPaint.measureText(text) / 2 + minRadius / 3);
        float cx = getWidth() - radius;
        float cy = radius;
        canvas.drawCircle(cx, cy, radius, circlePaint);
        canvas.drawText(text, cx, cy - (numberPaint.descent() + numberPaint.ascent()) / 2, numberPaint);
    }
}
