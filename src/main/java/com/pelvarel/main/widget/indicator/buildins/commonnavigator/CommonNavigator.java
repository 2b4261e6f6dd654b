/*
 * Builds a row of title views from the adapter inside a horizontal scroll view, with the adapter's
 * indicator in a layer under the row. It rebuilds everything when the adapter, the adjust mode or
 * the adapter's data changes. Page events drive the strip: onPageSelected moves currentIndex and
 * the selected state, onPageScrollStateChanged records the pager state, and onPageScrolled tells
 * the titles how far they are being left or entered, moves the indicator and scrolls the row.
 * currentIndex, lastIndex and scrollState together decide which titles a scroll updates.
 */
package com.pelvarel.main.widget.indicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.pelvarel.main.widget.indicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab strip: the adapter's titles in a row, with its indicator drawn beneath them. In adjust mode
 * the titles share the width by their weights; otherwise each is as wide as it needs, the row
 * scrolls sideways when they do not fit, and it keeps the selected title centred.
 */
public class CommonNavigator extends FrameLayout {
    private HorizontalScrollView scrollView;
    private LinearLayout titleContainer;
    private IPagerIndicator indicator;
    private CommonNavigatorAdapter adapter;
    private boolean adjustMode;
    private boolean skimOver;
    private final List<View> titles = new ArrayList<>();
    private int currentIndex;
    /**
     * The selection before the current one. Together with currentIndex it marks the only two
     * titles updated during a jump while skimOver is off.
     */
    private int lastIndex;
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;
    /**
     * position plus offset from the previous onPageScrolled call, used only to tell the scroll
     * direction.
     */
    private float lastPosition;

    /**
     * Registered with the current adapter. notifyDataSetChanged rebuilds the whole strip, so title
     * views are recreated, not updated.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            build();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (this.adapter == adapter) {
            return;
        }
        // The old adapter is unregistered first, so its later changes no longer rebuild this
        // strip.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        build();
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    /** True: the titles fill the width, shared by weight, and never scroll. */
    public void setAdjustMode(boolean adjustMode) {
        if (this.adjustMode != adjustMode) {
            this.adjustMode = adjustMode;
            build();
        }
    }

    /**
     * True: titles the pages scroll past while moving to a distant page change with the scroll;
     * false: only the page left and the page selected do.
     */
    public void setSkimOver(boolean skimOver) {
        this.skimOver = skimOver;
    }

    /** The row holding the titles. */
    public LinearLayout getTitleContainer() {
        return titleContainer;
    }

    /**
     * Discards every child and recreates the scroll view, both layers and all titles, even when
     * only the mode changed.
     */
    private void build() {
        removeAllViews();
        titles.clear();
        indicator = null;
        Context context = getContext();
        int width = adjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        // fillViewport stretches the content to the strip's width when it is narrower, which
        // adjust mode needs so the weights share the full width.
        scrollView.setFillViewport(true);
        FrameLayout content = new FrameLayout(context);
        FrameLayout indicatorContainer = new FrameLayout(context);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        // The indicator layer is added first, so it draws beneath the titles.
        content.addView(indicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        content.addView(titleContainer, new LayoutParams(width, LayoutParams.MATCH_PARENT));
        scrollView.addView(content, new LayoutParams(width, LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Without an adapter the empty scroll view stays, and the page callbacks return early
        // because titles is empty.
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Each title must be a View as well as an IPagerTitleView, because both casts are
            // made.
            View title = (View) adapter.getTitleView(context, i);
            LinearLayout.LayoutParams lp = adjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, adapter.getTitleWeight(context, i))
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            titleContainer.addView(title, lp);
            titles.add(title);
        }
        indicator = adapter.getIndicator(context);
        if (indicator instanceof View) {
            indicatorContainer.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Keeps the previous selection across rebuilds, clamped to the new count. Index 5 with 3
        // titles becomes 2, and with 0 titles it becomes max(0, -1) = 0.
        currentIndex = Math.max(0, Math.min(currentIndex, count - 1));
        lastIndex = currentIndex;
        dispatchSelection();
        // This first pass sets the titles' enter and leave state; positions are not known until
        // layout, so onLayout repeats it.
        onPageScrolled(currentIndex, 0, 0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The indicator gets this navigator's titles list after each layout, when their positions
        // are set.
        super.onLayout(changed, left, top, right, bottom);
        if (indicator != null) {
            indicator.onTitlesLaidOut(titles);
        }
        // This runs only when idle. During a drag or settle the pager's own scroll events place
        // the indicator and the row, and re-placing them at currentIndex would make them jump.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            onPageScrolled(currentIndex, 0, 0);
        }
    }

    /**
     * position is the left page, and positionOffset is the fraction (0 to 1) of the way towards
     * position + 1.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int count = titles.size();
        if (count == 0) {
            return;
        }
        // Clamped so that the last page pairs with itself; with 4 titles, position 3 gives next 3.
        position = Math.max(0, Math.min(position, count - 1));
        int next = Math.min(position + 1, count - 1);
        float now = position + positionOffset;
        // The direction comes from the previous call: 1.8 then 1.9 is left to right, 1.9 then 1.8
        // is not, and equal values count as left to right.
        boolean leftToRight = now >= lastPosition;
        lastPosition = now;
        // Every title is updated when skimOver is on, while the user drags, or when the selection
        // moved by at most one page. In a jump from 0 to 3 otherwise only titles 0 and 3 are
        // touched, so the titles in between keep their look.
        boolean skim = skimOver || scrollState == ViewPager.SCROLL_STATE_DRAGGING || Math.abs(currentIndex - lastIndex) <= 1;
        for (int i = 0; i < count; i++) {
            if (!skim && i != currentIndex && i != lastIndex) {
                continue;
            }
            IPagerTitleView title = (IPagerTitleView) titles.get(i);
            // The left page's title is left by positionOffset and the next one entered by the same
            // amount, while any other title counts as fully left. On the last page position equals
            // next, so the first branch wins and that title only leaves.
            if (i == position) {
                title.onLeave(i, count, positionOffset, leftToRight);
            } else if (i == next) {
                title.onEnter(i, count, positionOffset, leftToRight);
            } else {
                title.onLeave(i, count, 1f, leftToRight);
            }
        }
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        // In adjust mode the row never scrolls. Otherwise it scrolls so the point between the two
        // titles' centres, at positionOffset, sits mid-strip: centres 100 and 200, offset 0.5 and
        // width 300 give 150 - 150 = 0, and HorizontalScrollView clamps targets to its range.
        if (!adjustMode && scrollView != null && getWidth() > 0) {
            View from = titles.get(position);
            View to = titles.get(next);
            float fromCenter = (from.getLeft() + from.getRight()) / 2f;
            float toCenter = (to.getLeft() + to.getRight()) / 2f;
            scrollView.scrollTo((int) (fromCenter + (toCenter - fromCenter) * positionOffset - getWidth() / 2f), 0);
        }
    }

    public void onPageSelected(int position) {
        if (titles.isEmpty()) {
            return;
        }
        // lastIndex keeps the previous selection, so a following scroll knows which two titles a
        // jump involves.
        lastIndex = currentIndex;
        currentIndex = Math.max(0, Math.min(position, titles.size() - 1));
        dispatchSelection();
        if (indicator != null) {
            indicator.onPageSelected(currentIndex);
        }
        // A selection made while idle gets no scroll events afterwards, so the strip places itself
        // now.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            onPageScrolled(currentIndex, 0, 0);
        }
    }

    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        // A drag starts from the current page, so lastIndex is reset and skim stays true for the
        // whole drag.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            lastIndex = currentIndex;
        }
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
    }

    /**
     * Tells exactly one title, the one at currentIndex, that it is selected, and tells all the
     * others that they are not, on every call rather than only for the two that changed.
     */
    private void dispatchSelection() {
        int count = titles.size();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) titles.get(i);
            if (i == currentIndex) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
    }
}
