// Stand-in for DKPlayer 3.x (com.dueeeke.videoplayer), which no registry here serves: only the
// members this app calls.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.render.IRenderView;
import com.dueeeke.videoplayer.render.RenderViewFactory;
import com.dueeeke.videoplayer.render.TextureRenderView;

/**
 * Plays one URL with Android's MediaPlayer into a render view (from the factory, else a
 * TextureRenderView), with the controller laid over it. start() opens and plays, or resumes;
 * pause() pauses (also a playback still preparing); release() frees the player.
 */
public class VideoView extends FrameLayout implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener {
    /**
     * Only these seven states ever reach a controller in this stub; DKPlayer's own VideoView also
     * reports buffering states (STATE_BUFFERING, STATE_BUFFERED).
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    private String url;
    private boolean looping;
    private RenderViewFactory renderViewFactory;
    private BaseVideoController controller;
    private MediaPlayer player;
    private IRenderView renderView;
    private int playState = STATE_IDLE;
    private boolean playWhenPrepared;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xff000000);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) {
            player.setLooping(looping);
        }
    }

    public void setRenderViewFactory(RenderViewFactory factory) {
        this.renderViewFactory = factory;
    }

    public void setVideoController(BaseVideoController controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            controller.setPlayState(playState);
        }
    }

    /**
     * Unlike DKPlayer, which requests audio focus when playback starts, this stub never requests
     * or gives up audio focus.
     */
    public void start() {
        playWhenPrepared = true;
        if (player != null) {
            if (playState == STATE_PREPARED || playState == STATE_PAUSED || playState == STATE_PLAYBACK_COMPLETED) {
                player.start();
                setPlayState(STATE_PLAYING);
            }
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // DKPlayer's VideoView gets its player from a PlayerFactory, while this stub always builds
        // Android's MediaPlayer.
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnVideoSizeChangedListener(this);
        player.setLooping(looping);
        renderView = renderViewFactory != null ? renderViewFactory.createRenderView(getContext())
                : new TextureRenderView(getContext());
        addView(renderView.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER));
        renderView.attachToPlayer(player);
        try {
            player.setDataSource(getContext(), Uri.parse(url));
            player.prepareAsync();
            setPlayState(STATE_PREPARING);
        } catch (Exception e) {
            setPlayState(STATE_ERROR);
        }
    }

    public void pause() {
        playWhenPrepared = false;
        if (player != null && playState == STATE_PLAYING) {
            player.pause();
            setPlayState(STATE_PAUSED);
        }
    }

    public void release() {
        playWhenPrepared = false;
        if (renderView != null) {
            renderView.release();
            removeView(renderView.getView());
            renderView = null;
        }
        if (player != null) {
            player.release();
            player = null;
        }
        setPlayState(STATE_IDLE);
    }

    public boolean isPlaying() {
        return player != null && playState == STATE_PLAYING;
    }

    private void setPlayState(int state) {
        playState = state;
        setKeepScreenOn(state == STATE_PLAYING);
        if (controller != null) {
            controller.setPlayState(state);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        setPlayState(STATE_PREPARED);
        if (playWhenPrepared) {
            mp.start();
            setPlayState(STATE_PLAYING);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        setPlayState(STATE_PLAYBACK_COMPLETED);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        setPlayState(STATE_ERROR);
        return true;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (renderView != null) {
            renderView.setVideoSize(width, height);
        }
    }
}
