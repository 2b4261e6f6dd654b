/*
 * TextView that, when it has a left drawable, left-aligns its content and then shifts the whole
 * canvas right by half the free width, so icon and text sit together in the middle; without a left
 * drawable it draws normally.
 */
package com.pelvarel.main.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * TextView whose left-hand drawable (a search icon) and text are centred together.
 */
public class DrawableCenterTextView2 extends AppCompatTextView {

    public DrawableCenterTextView2(Context context) {
        super(context);
    }

    public DrawableCenterTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Index 0 of getCompoundDrawables is the left drawable.
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            // Width of icon, gap and text together; the icon's bounds must already be set for its
            // width to count.
            float contentWidth = getPaint().measureText(getText().toString()) + getCompoundDrawablePadding() + left.getBounds().width();
            // Left gravity puts the icon against the left padding, so the shift below alone
            // decides the centring.
            setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            canvas.save();
            // Half the free space: width 300, no padding, content 100 gives a shift of 100,
            // leaving 100 px on each side.
            canvas.translate((getWidth() - getPaddingLeft() - getPaddingRight() - contentWidth) / 2, 0);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
