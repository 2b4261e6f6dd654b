/*
 * Holds an inflated layout and relays the four strip callbacks to one listener, which does all the
 * styling; with no listener set the calls are ignored. Its content edges are its own bounds, so a
 * line in MODE_WRAP_CONTENT spans the whole title.
 */
package com.pelvarel.main.widget.indicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.pelvarel.main.widget.indicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Title made of a layout; the strip's calls go to the listener, which styles the layout's views.
 */
public class CommonPagerTitleView extends FrameLayout implements IPagerTitleView {
    private OnPagerTitleChangeListener listener;

    public interface OnPagerTitleChangeListener {
        void onSelected(int index, int totalCount);

        void onDeselected(int index, int totalCount);

        void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

        void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
    }

    public CommonPagerTitleView(Context context) {
        super(context);
    }

    public void setContentView(int layoutId) {
        // Replaces any earlier layout instead of stacking a second one. Inflating with attach set
        // to true adds the layout's root to this view.
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
    }

    /**
     * Only one listener is kept: a second call replaces the first, and null stops the relaying.
     */
    public void setOnPagerTitleChangeListener(OnPagerTitleChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (listener != null) listener.onSelected(index, totalCount);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (listener != null) listener.onDeselected(index, totalCount);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (listener != null) listener.onLeave(index, totalCount, leavePercent, leftToRight);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (listener != null) listener.onEnter(index, totalCount, enterPercent, leftToRight);
    }

    @Override
    public int getContentLeft() {
        return 0;
    }

    @Override
    public int getContentRight() {
        return getWidth();
    }
}
