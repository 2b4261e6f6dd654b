/*
 * A single-line, centred text title for the common navigator that ends in an ellipsis when too
 * long. The navigator calls onSelected and onDeselected to switch the text colour between two
 * colours set beforehand. It reads getContentLeft and getContentRight to find where the text sits
 * inside the view. The enter and leave progress callbacks do nothing, so the colour changes at
 * once instead of blending.
 */
package com.pelvarel.main.widget.indicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.pelvarel.main.widget.indicator.buildins.UIUtil;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Text title, centred, in the selected colour while selected and the normal colour otherwise.
 */
public class SimplePagerTitleView extends TextView implements IPagerTitleView {
    /**
     * Applied by onSelected. It stays 0 until setSelectedColor runs.
     */
    protected int mSelectedColor;
    protected int mNormalColor;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    @Override
    public int getContentLeft() {
        // The text is centred, so its left edge is half the spare width. For example, a width of
        // 200 px and text of 80 px give (200 - 80) / 2 = 60.
        return (int) ((getWidth() - getPaint().measureText(getText().toString())) / 2);
    }

    @Override
    public int getContentRight() {
        // For the same example, (200 + 80) / 2 = 140, so the span 60–140 covers only the text, not
        // the padding.
        return (int) ((getWidth() + getPaint().measureText(getText().toString())) / 2);
    }
}
