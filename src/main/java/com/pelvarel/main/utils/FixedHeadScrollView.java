package com.pelvarel.main.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView under a fixed header: it tells its listener how far it has scrolled, so the header
 * can change with it.
 */
public class FixedHeadScrollView extends ScrollView {
    private FixedHeadScrollViewListener listener;

    public interface FixedHeadScrollViewListener {
        /** @param distance the vertical scroll position in pixels */
        void sendDistanceY(int distance);
    }

    public FixedHeadScrollView(Context context) {
        super(context);
    }

    public FixedHeadScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedHeadScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFixedHeadScrollViewListener(FixedHeadScrollViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.sendDistanceY(t);
        }
    }
}
