package com.pelvarel.main.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * TextView whose text and right-hand drawable (a sort arrow) are centred together.
 */
public class DrawableCenterTextView extends AppCompatTextView {

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable right = getCompoundDrawables()[2];
        if (right != null) {
            float contentWidth = getPaint().measureText(getText().toString()) + getCompoundDrawablePadding() + right.getBounds().width();
            // Right-aligned text sits next to the drawable; both are then moved left to the centre.
            setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            canvas.save();
            canvas.translate(-(getWidth() - getPaddingLeft() - getPaddingRight() - contentWidth) / 2, 0);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
