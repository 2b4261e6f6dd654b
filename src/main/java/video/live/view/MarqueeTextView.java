package video.live.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

/**
 * 跑马灯: a single-line text that, after startScroll, enters from the right edge, leaves on the
 * left and starts again until stopScroll. Unlike the built-in marquee it also moves short texts.
 */
public class MarqueeTextView extends AppCompatTextView {

    /**
     * Scroll speed in pixels per second.
     */
    private static final int SPEED = 150;
    private Scroller mScroller;
    private boolean mScrolling;

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        mScroller = new Scroller(context, new LinearInterpolator());
        setScroller(mScroller);
    }

    public void startScroll() {
        mScrolling = true;
        // Before the first layout the width is 0; the scroll starts once the view has a size.
        post(new Runnable() {
            @Override
            public void run() {
                scrollOnce();
            }
        });
    }

    public void stopScroll() {
        mScrolling = false;
        mScroller.abortAnimation();
        scrollTo(0, 0);
    }

    private void scrollOnce() {
        if (!mScrolling) {
            return;
        }
        int textWidth = (int) getPaint().measureText(getText().toString());
        int distance = textWidth + getWidth();
        mScroller.startScroll(-getWidth(), 0, distance, 0, distance * 1000 / SPEED);
        invalidate();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mScrolling && mScroller.isFinished()) {
            scrollOnce();
        }
    }
}
