/*
 * Draws a horizontal bar: a translucent track, a gold fill up to the clamped progress, and evenly
 * spaced dots that turn gold once the fill reaches them. setProgress stores the value and
 * invalidates, and onDraw recomputes all geometry from the current size and padding on each call.
 */
package com.pelvarel.main.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Level-up progress: a rounded track with five milestone dots, filled from the left up to the
 * progress (0 to 100).
 */
public class TimeAxisProgressBarView extends View {
    private static final int MAX = 100;
    private static final int NODES = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;

    public TimeAxisProgressBarView(Context context) {
        super(context);
    }

    public TimeAxisProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeAxisProgressBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setProgress(int progress) {
        // Clamps to 0..100, so 150 draws as full and -5 as empty.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = height / 2;
        float left = getPaddingLeft() + radius;
        float right = getWidth() - getPaddingRight() - radius;
        float centerY = getPaddingTop() + radius;
        // The track is radius tall, half the content height, so the dots (diameter equal to the
        // height) stand out above and below it.
        float trackHalf = radius / 2;
        // Example: width 220, no padding and height 20 give radius 10, left 10 and right 210, and
        // progress 50 puts the fill edge at 10 + 200 * 50 / 100 = 110.
        float filled = left + (right - left) * progress / MAX;

        paint.setColor(Color.parseColor("#33ffffff"));
        rect.set(left, centerY - trackHalf, right, centerY + trackHalf);
        canvas.drawRoundRect(rect, trackHalf, trackHalf, paint);
        paint.setColor(Color.parseColor("#ffd700"));
        rect.set(left, centerY - trackHalf, filled, centerY + trackHalf);
        canvas.drawRoundRect(rect, trackHalf, trackHalf, paint);
        for (int i = 0; i < NODES; i++) {
            // Dot i sits at i quarters of the track. In the example above the dots sit at x = 10,
            // 60, 110, 160 and 210, and progress 50 colours the first three because x <= filled.
            float x = left + (right - left) * i / (NODES - 1);
            paint.setColor(x <= filled ? Color.parseColor("#ffd700") : Color.parseColor("#66ffffff"));
            canvas.drawCircle(x, centerY, radius, paint);
        }
    }
}
