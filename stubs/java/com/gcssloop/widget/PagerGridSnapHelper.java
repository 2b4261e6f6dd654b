// Stand-in for pager-layoutmanager (com.gcssloop.widget), which no registry here serves: only the
// members this app calls.
package com.gcssloop.widget;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.View;

/**
 * Makes a RecyclerView laid out by PagerGridLayoutManager stop on page boundaries: a fling moves
 * one page in its direction, a drag settles on the page most in view.
 */
public class PagerGridSnapHelper extends SnapHelper {

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        int[] distance = new int[2];
        if (layoutManager instanceof PagerGridLayoutManager) {
            PagerGridLayoutManager grid = (PagerGridLayoutManager) layoutManager;
            int delta = grid.pageOf(grid.getPosition(targetView)) * grid.pageLength() - grid.getOffset();
            distance[grid.canScrollHorizontally() ? 0 : 1] = delta;
        }
        return distance;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) {
            return null;
        }
        PagerGridLayoutManager grid = (PagerGridLayoutManager) layoutManager;
        int length = grid.pageLength();
        if (length <= 0) {
            return null;
        }
        int page = (grid.getOffset() + length / 2) / length;
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            if (grid.pageOf(grid.getPosition(child)) == page) {
                return child;
            }
        }
        return null;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) {
            return RecyclerView.NO_POSITION;
        }
        PagerGridLayoutManager grid = (PagerGridLayoutManager) layoutManager;
        int length = grid.pageLength();
        int pages = grid.pagesTotal();
        if (length <= 0 || pages == 0) {
            return RecyclerView.NO_POSITION;
        }
        int velocity = grid.canScrollHorizontally() ? velocityX : velocityY;
        int page = grid.getOffset() / length + (velocity > 0 ? 1 : 0);
        return grid.firstPositionOf(Math.max(0, Math.min(page, pages - 1)));
    }
}
