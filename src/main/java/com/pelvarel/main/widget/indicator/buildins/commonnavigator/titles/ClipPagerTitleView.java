/*
 * Measures itself from the text plus 10 dp padding on each side, and draws the text twice: once in
 * the text colour, then clipped to a strip in the clip colour. onEnter and onLeave set how wide
 * that strip is and which edge it grows from, so a title being entered fills with the clip colour
 * while the one being left empties.
 */
package com.pelvarel.main.widget.indicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.pelvarel.main.widget.indicator.buildins.UIUtil;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Text title in the text colour, with the part the selection covers painted in the clip colour:
 * as the pages scroll, the clip colour sweeps across the text from the side they come from.
 */
public class ClipPagerTitleView extends View implements IPagerTitleView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private int textColor;
    private int clipColor;
    /** Share of the width painted in the clip colour, from the left when clipFromLeft. */
    private float clipPercent;
    private boolean clipFromLeft;

    public ClipPagerTitleView(Context context) {
        super(context);
        paint.setTextSize(UIUtil.dip2px(context, 16));
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        requestLayout();
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public void setClipColor(int clipColor) {
        this.clipColor = clipColor;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Width is the text width rounded up plus padding, and height is the font's
        // ascent-to-descent span plus padding. resolveSize lets an exact or smaller limit from the
        // parent win.
        int width = (int) Math.ceil(paint.measureText(text)) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(metrics.descent - metrics.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // The text is centred horizontally, since getContentLeft ignores padding, and vertically
        // by the font metrics.
        float x = getContentLeft();
        float y = getHeight() / 2f - (metrics.ascent + metrics.descent) / 2;
        paint.setColor(textColor);
        canvas.drawText(text, x, y, paint);
        // save and restore keep the clip from reaching anything drawn after this view.
        canvas.save();
        // The strip is a share of the whole width, padding included: width 100 at clipPercent 0.3
        // clips to x 0..30 from the left or 70..100 from the right.
        float clipWidth = getWidth() * clipPercent;
        if (clipFromLeft) {
            canvas.clipRect(0, 0, clipWidth, getHeight());
        } else {
            canvas.clipRect(getWidth() - clipWidth, 0, getWidth(), getHeight());
        }
        paint.setColor(clipColor);
        canvas.drawText(text, x, y, paint);
        canvas.restore();
    }

    /**
     * At rest the strip calls onLeave with 0 on the selected title, which covers it fully, and
     * onLeave with 1 on the others, which clears them, so selection needs nothing here.
     */
    @Override
    public void onSelected(int index, int totalCount) {
    }

    @Override
    public void onDeselected(int index, int totalCount) {
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // While leaving, the covered share shrinks as leavePercent rises (0.25 leaves 0.75
        // covered). It is anchored on the side opposite to the one an entering title grows from.
        clipFromLeft = !leftToRight;
        clipPercent = 1 - leavePercent;
        invalidate();
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // While entering, the covered share equals enterPercent and grows from the left when the
        // pages move towards higher indexes.
        clipFromLeft = leftToRight;
        clipPercent = enterPercent;
        invalidate();
    }

    @Override
    public int getContentLeft() {
        return (int) ((getWidth() - paint.measureText(text)) / 2);
    }

    @Override
    public int getContentRight() {
        return (int) ((getWidth() + paint.measureText(text)) / 2);
    }
}
