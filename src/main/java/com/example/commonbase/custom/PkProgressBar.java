/*
 * Paints two rectangles that meet at a split point set by the clamped progress, and redraws on
 * each change.
 */
package com.example.commonbase.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * PK score bar: the left side's share (0 to 1) is drawn in red from the left, the rest in blue.
 */
public class PkProgressBar extends View {

    private final Paint mLeftPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts at 0.5, so both halves are equal before any score arrives.
     */
    private float mProgress = 0.5f;

    public PkProgressBar(Context context) {
        this(context, null);
    }

    public PkProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLeftPaint.setColor(0xffff4a7b);
        mRightPaint.setColor(0xff3d8bff);
    }

    public void setProgress(float progress) {
        // Out-of-range input is clamped, e.g. 1.3 becomes 1 and -0.2 becomes 0.
        mProgress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Width 200 px with progress 0.25 gives split 50, so 0 to 50 is red and 50 to 200 is blue.
        float split = getWidth() * mProgress;
        canvas.drawRect(0, 0, split, getHeight(), mLeftPaint);
        canvas.drawRect(split, 0, getWidth(), getHeight(), mRightPaint);
    }
}
