package com.pelvarel.main.widget.indicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

/**
 * The mark under the selected title (a View laid over the whole strip). It follows the page events
 * and places itself by the titles' positions.
 */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** The titles, laid out, in tab order; their positions are in the indicator's coordinates. */
    void onTitlesLaidOut(List<View> titles);
}
