/*
 * RecyclerView that reveals a per-row menu by scrolling the row's own content sideways. On touch
 * down it picks the row under the finger and measures its last child as the menu; a mostly
 * horizontal move past the touch slop is intercepted and then drags that row in onTouchEvent. On
 * release a Scroller settles the row fully open or shut, advanced frame by frame in computeScroll.
 * openRow, dragRow and the Scroller are shared by all of these, and a new touch closes any other
 * open row.
 */
package com.pelvarel.main.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * RecyclerView whose rows slide left to uncover a menu. A row's layout is a ViewGroup whose last
 * child is the menu, placed right of the visible width; a row released past half of the menu
 * stays open, one at a time.
 */
public class SlideRecyclerView extends RecyclerView {
    private final int touchSlop;
    private final Scroller scroller;
    /**
     * The row left open by the last release, or null; closeMenu and a touch on another row shut
     * it.
     */
    private View openRow;
    /**
     * The row under the current gesture, which is also the row the Scroller animates.
     */
    private View dragRow;
    /**
     * Zero when the row has no menu, which keeps the gesture from being intercepted.
     */
    private int menuWidth;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Minimum movement in pixels before a move counts as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    /** Shuts the open row, if any, at once. */
    public void closeMenu() {
        if (openRow != null) {
            openRow.scrollTo(0, 0);
        }
        openRow = null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = e.getX();
                downY = e.getY();
                dragging = false;
                // A settle animation still running is cut short and its row jumped to the end
                // position, so the new gesture starts from a rest state.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                    dragRow.scrollTo(scroller.getFinalX(), 0);
                }
                View row = findChildViewUnder(e.getX(), e.getY());
                // Touching any other row, or empty space, shuts the open menu at once.
                if (openRow != null && openRow != row) {
                    closeMenu();
                }
                dragRow = row;
                menuWidth = 0;
                if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 1) {
                    ViewGroup group = (ViewGroup) row;
                    // The menu is the row's last child, so its width is how far the row may slide.
                    menuWidth = group.getChildAt(group.getChildCount() - 1).getWidth();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getX() - downX;
                float dy = e.getY() - downY;
                // Only a move that is past the slop and more horizontal than vertical becomes a
                // drag; vertical moves are left for list scrolling.
                if (menuWidth > 0 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    // Returning true sends the rest of the gesture to onTouchEvent instead of the
                    // child.
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Without an active drag the list handles the event as usual.
        if (!dragging || dragRow == null) {
            return super.onTouchEvent(e);
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises the scroll: lastX 200, now 180 and scrollX 40 give
                // 60.
                int x = (int) (dragRow.getScrollX() + lastX - e.getX());
                // Clamped between closed (0) and fully open (menuWidth).
                dragRow.scrollTo(Math.max(0, Math.min(menuWidth, x)), 0);
                lastX = e.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int scrollX = dragRow.getScrollX();
                // Past half the menu the row opens: menuWidth 160, scrollX 90 settles at 160,
                // scrollX 70 at 0.
                int target = scrollX > menuWidth / 2 ? menuWidth : 0;
                scroller.startScroll(scrollX, 0, target - scrollX, 0);
                // openRow is set at once, before the animation ends.
                openRow = target == 0 ? null : dragRow;
                dragging = false;
                // invalidate makes the framework call computeScroll, which drives the animation.
                invalidate();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame moves dragRow to the Scroller's current x and asks for another frame until
        // the Scroller reports it is done.
        if (scroller.computeScrollOffset() && dragRow != null) {
            dragRow.scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }
}
