// Stand-in for DKPlayer 3.x (com.dueeeke.videoplayer), which no registry here serves: only the
// members this app calls.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.VideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * The layer a VideoView puts over its picture. It passes each play state to its components and
 * to onPlayStateChanged; togglePlay pauses or resumes the video.
 */
public abstract class BaseVideoController extends FrameLayout {
    private final List<IControlComponent> components = new ArrayList<>();
    private VideoView videoView;

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param isPrivate true when the component's view is placed elsewhere (e.g. in the same
     *                  layout) and must not be added to this controller
     */
    public void addControlComponent(IControlComponent component, boolean isPrivate) {
        components.add(component);
        component.attach(this);
        if (!isPrivate && component.getView().getParent() == null) {
            addView(component.getView());
        }
    }

    /** Called by VideoView.setVideoController. */
    public void setMediaPlayer(VideoView videoView) {
        this.videoView = videoView;
    }

    public VideoView getVideoView() {
        return videoView;
    }

    public void togglePlay() {
        if (videoView == null) {
            return;
        }
        if (videoView.isPlaying()) {
            videoView.pause();
        } else {
            videoView.start();
        }
    }

    /** Called by VideoView on each change of its play state. */
    public void setPlayState(int playState) {
        for (IControlComponent component : components) {
            component.onPlayStateChanged(playState);
        }
        onPlayStateChanged(playState);
    }

    protected void onPlayStateChanged(int playState) {
    }
}
