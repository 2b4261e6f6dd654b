/*
 * Shows a number as text and draws a white arc around it whose sweep is that number's share of the
 * largest value passed so far.
 */
package com.example.commonbase.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * Countdown text with a ring: setProgress shows the remaining count, and the ring shrinks from
 * full (the largest count seen) to empty at 0.
 */
public class ProgressTextView extends AppCompatTextView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mMax;
    private int mProgress;

    public ProgressTextView(Context context) {
        this(context, null);
    }

    public ProgressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
        mPaint.setColor(0xffffffff);
    }

    public void setProgress(int progress) {
        mProgress = progress;
        // The maximum only grows, so the first and largest count sets the full ring.
        mMax = Math.max(mMax, progress);
        setText(String.valueOf(progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Until a positive count arrives the maximum is 0, and this check skips the division.
        if (mMax > 0) {
            // The rectangle is inset by half the stroke width so the stroke is not clipped at the
            // view's edges.
            float half = mPaint.getStrokeWidth() / 2;
            mRect.set(half, half, getWidth() - half, getHeight() - half);
            // The arc starts at the top (-90 degrees) and runs clockwise; with max 10 and progress
            // 4 the sweep is 144 degrees.
            canvas.drawArc(mRect, -90, 360f * mProgress / mMax, false, mPaint);
        }
    }
}
