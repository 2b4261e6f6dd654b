package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for Tencent LiteAV's video view, whose native rendering can't load on the JVM: a plain
 * FrameLayout holding the TextureView a player or pusher renders into, only the members this app calls.
 */
public class TXCloudVideoView extends FrameLayout {
    private TextureView mVideoView;

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The TextureView rendered into, or null before a player or preview has used this view. */
    public TextureView getVideoView() {
        return mVideoView;
    }

    /** Moves the given TextureView (from any parent) into this view, replacing the current one. */
    public void addVideoView(TextureView view) {
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (mVideoView != null && mVideoView.getParent() == this) {
            removeView(mVideoView);
        }
        mVideoView = view;
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void onDestroy() {
        if (mVideoView != null && mVideoView.getParent() == this) {
            removeView(mVideoView);
        }
        mVideoView = null;
    }
}
