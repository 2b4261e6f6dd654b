/*
 * Extends RecyclerView to take horizontal drags for itself. It stores the touch-down point, and on
 * a move whose horizontal distance from that point is larger than the vertical one, it asks its
 * ancestors not to intercept and intercepts the gesture itself, so an enclosing scroller does not
 * take sideways swipes.
 */
package video.live.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ScrollRecyclerView extends RecyclerView {
    private float lastX;
    private float lastY;


    public ScrollRecyclerView(Context context) {
        super(context);
    }

    public ScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Starts from RecyclerView's own decision, so gestures it already intercepts stay
        // intercepted.
        boolean intercept=super.onInterceptTouchEvent(ev);
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                lastX=ev.getX();
                lastY=ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float offsetX=ev.getX()-lastX;
                float offsetY=ev.getY()-lastY;
                // The distance is measured from the down point and not from the previous move,
                // e.g. dx 30 and dy 10 claim the gesture, while dx 10 and dy 30 leave the decision
                // to super.
                if(Math.abs(offsetX)>Math.abs(offsetY)){
                    requestDisallowInterceptTouchEvent(true);
                    intercept=true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger never intercepts, so the release goes through to the touched
                // child.
                intercept=false;
                break;
        }
        return intercept;
    }
}
