// Stand-in for pager-layoutmanager (com.gcssloop.widget), which no registry here serves: only the
// members this app calls.
package com.gcssloop.widget;

import android.graphics.PointF;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;

/**
 * Lays items out in pages of rows x columns, filled row by row; pages follow each other in the
 * orientation (HORIZONTAL: side by side). Each cell is the page's width / columns by its
 * height / rows; with a wrap_content height the first item's height sets the row height.
 * Use with PagerGridSnapHelper so scrolling stops on page boundaries.
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {
    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    private final int rows;
    private final int columns;
    private final int orientation;
    private int offset;
    private int pageCount = -1;
    private int pageIndex = -1;
    private boolean changeSelectInScrolling = true;
    private PageListener pageListener;

    public interface PageListener {
        void onPageSizeChanged(int pageSize);

        void onPageSelect(int pageIndex);
    }

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        this.rows = Math.max(1, rows);
        this.columns = Math.max(1, columns);
        this.orientation = orientation;
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    /** true: onPageSelect as soon as a page is most in view; false: only when scrolling stops. */
    public void setChangeSelectInScrolling(boolean changeSelectInScrolling) {
        this.changeSelectInScrolling = changeSelectInScrolling;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int width = View.MeasureSpec.getSize(widthSpec);
        int height = View.MeasureSpec.getSize(heightSpec);
        if (View.MeasureSpec.getMode(heightSpec) != View.MeasureSpec.EXACTLY && state.getItemCount() > 0) {
            View first = recycler.getViewForPosition(0);
            int itemHeight = first.getLayoutParams() != null ? first.getLayoutParams().height : -1;
            first.measure(View.MeasureSpec.makeMeasureSpec(cellWidth(width), View.MeasureSpec.EXACTLY),
                    itemHeight >= 0 ? View.MeasureSpec.makeMeasureSpec(itemHeight, View.MeasureSpec.EXACTLY)
                            : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int wanted = first.getMeasuredHeight() * rows + getPaddingTop() + getPaddingBottom();
            recycler.recycleView(first);
            height = View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.AT_MOST ? Math.min(height, wanted) : wanted;
        }
        setMeasuredDimension(width, height);
    }

    private int cellWidth(int width) {
        return (width - getPaddingLeft() - getPaddingRight()) / columns;
    }

    private int cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / rows;
    }

    /** Length of one page along the scrolling direction. */
    int pageLength() {
        return isHorizontal() ? cellWidth(getWidth()) * columns : cellHeight() * rows;
    }

    int pageOf(int position) {
        return position / (rows * columns);
    }

    int pagesTotal() {
        return (getItemCount() + rows * columns - 1) / (rows * columns);
    }

    int firstPositionOf(int page) {
        return page * rows * columns;
    }

    int getOffset() {
        return offset;
    }

    private boolean isHorizontal() {
        return orientation == HORIZONTAL;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offset = 0;
            reportPages();
            return;
        }
        offset = Math.max(0, Math.min(offset, maxOffset()));
        fill(recycler);
        reportPages();
    }

    private int maxOffset() {
        return Math.max(0, (pagesTotal() - 1) * pageLength());
    }

    /** Attaches the items whose cells intersect the visible area, at the current offset. */
    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int cw = cellWidth(getWidth());
        int ch = cellHeight();
        int perPage = rows * columns;
        int visibleW = getWidth() - getPaddingLeft() - getPaddingRight();
        int visibleH = getHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getItemCount(); i++) {
            int page = i / perPage;
            int row = (i % perPage) / columns;
            int column = i % columns;
            int left = column * cw + (isHorizontal() ? page * pageLength() - offset : 0);
            int top = row * ch + (isHorizontal() ? 0 : page * pageLength() - offset);
            if (left + cw <= 0 || left >= visibleW || top + ch <= 0 || top >= visibleH) {
                continue;
            }
            View child = recycler.getViewForPosition(i);
            addView(child);
            child.measure(View.MeasureSpec.makeMeasureSpec(cw, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(ch, View.MeasureSpec.EXACTLY));
            layoutDecorated(child, getPaddingLeft() + left, getPaddingTop() + top,
                    getPaddingLeft() + left + cw, getPaddingTop() + top + ch);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }

    private void reportPages() {
        int total = pagesTotal();
        if (total != pageCount) {
            pageCount = total;
            if (pageListener != null) {
                pageListener.onPageSizeChanged(total);
            }
        }
        if (total > 0 && (changeSelectInScrolling || pageIndex < 0)) {
            selectPage();
        }
    }

    private void selectPage() {
        int length = pageLength();
        int page = length > 0 ? (offset + length / 2) / length : 0;
        if (page != pageIndex) {
            pageIndex = page;
            if (pageListener != null) {
                pageListener.onPageSelect(page);
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE && pagesTotal() > 0) {
            selectPage();
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return isHorizontal();
    }

    @Override
    public boolean canScrollVertically() {
        return !isHorizontal();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler);
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        int target = Math.max(0, Math.min(offset + delta, maxOffset()));
        int consumed = target - offset;
        offset = target;
        fill(recycler);
        if (changeSelectInScrolling && pagesTotal() > 0) {
            selectPage();
        }
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        offset = pageOf(position) * pageLength();
        requestLayout();
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        int distance = pageOf(targetPosition) * pageLength() - offset;
        float direction = Math.signum(distance);
        return isHorizontal() ? new PointF(direction, 0) : new PointF(0, direction);
    }
}
