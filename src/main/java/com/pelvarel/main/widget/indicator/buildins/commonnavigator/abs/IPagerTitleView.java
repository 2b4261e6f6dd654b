package com.pelvarel.main.widget.indicator.buildins.commonnavigator.abs;

/**
 * A title of the tab strip (a View). The strip tells it when it becomes selected or not, and, as
 * the pages scroll, how far it is being left or entered: 0 is where it started, 1 where it ends.
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /**
     * @param leftToRight whether the pages are moving towards higher indexes
     */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);

    /** Left edge of the title's content (its text), in the title's own coordinates. */
    int getContentLeft();

    /** Right edge of the title's content, in the title's own coordinates. */
    int getContentRight();
}
