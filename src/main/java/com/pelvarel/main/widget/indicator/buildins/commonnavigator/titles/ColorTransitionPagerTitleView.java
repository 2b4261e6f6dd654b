package com.pelvarel.main.widget.indicator.buildins.commonnavigator.titles;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.util.TypedValue;

/**
 * Text title whose colour blends from normal to selected as the pages scroll towards it, and back
 * as they leave. With sizes given, the text is selectedTextSize sp while selected and textSize sp
 * otherwise.
 */
public class ColorTransitionPagerTitleView extends SimplePagerTitleView {
    private final ArgbEvaluator evaluator = new ArgbEvaluator();
    private int selectedTextSize;
    private int textSize;

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    public ColorTransitionPagerTitleView(Context context, int selectedTextSize, int textSize) {
        super(context);
        this.selectedTextSize = selectedTextSize;
        this.textSize = textSize;
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (selectedTextSize > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, selectedTextSize);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (textSize > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        setTextColor((Integer) evaluator.evaluate(leavePercent, mSelectedColor, mNormalColor));
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor((Integer) evaluator.evaluate(enterPercent, mNormalColor, mSelectedColor));
    }
}
