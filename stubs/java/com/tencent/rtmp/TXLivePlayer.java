package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.TextureView;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Stand-in for Tencent LiteAV's live player, whose native code can't load on the JVM: a plain
 * stand-in, only the members this app calls. Nothing is decoded; it keeps its state (url, playing,
 * paused) and, after startPlay, reports the play-begin event (2004) to its listener on the main thread.
 */
public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    public static final int PLAY_TYPE_VOD_HLS = 3;
    public static final int PLAY_TYPE_VOD_MP4 = 4;
    public static final int PLAY_TYPE_LIVE_RTMP_ACC = 5;
    /** Event: playback has begun. */
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;

    private ITXLivePlayListener mListener;
    private TXCloudVideoView mView;
    private TXLivePlayConfig mConfig = new TXLivePlayConfig();
    private boolean mHardwareDecode;
    private int mRenderMode;
    private int mRenderRotation;
    private String mUrl;
    private int mPlayType = -1;
    private boolean mPlaying;
    private boolean mPaused;
    private int mPositionSeconds;
    /** Bumped by every start and stop, so an event posted for an earlier session is dropped. */
    private int mSession;

    public TXLivePlayer(Context context) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        mListener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
        mView = view;
    }

    public void setConfig(TXLivePlayConfig config) {
        mConfig = config;
    }

    public boolean enableHardwareDecode(boolean enable) {
        mHardwareDecode = enable;
        return true;
    }

    public void setRenderMode(int mode) {
        mRenderMode = mode;
    }

    public void setRenderRotation(int rotation) {
        mRenderRotation = rotation;
    }

    /** Returns 0 when playback starts, -1 for an empty url, -3 for an unknown play type. */
    public int startPlay(String url, int playType) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        if (playType < PLAY_TYPE_LIVE_RTMP || playType > PLAY_TYPE_LIVE_RTMP_ACC) {
            return -3;
        }
        mUrl = url;
        mPlayType = playType;
        mPlaying = true;
        mPaused = false;
        mPositionSeconds = 0;
        if (mView != null && mView.getVideoView() == null) {
            mView.addVideoView(new TextureView(mView.getContext()));
        }
        final int session = ++mSession;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (session == mSession && mPlaying && mListener != null) {
                    Bundle param = new Bundle();
                    param.putString("EVT_MSG", "Play begin: " + mUrl);
                    param.putLong("EVT_TIME", System.currentTimeMillis());
                    mListener.onPlayEvent(PLAY_EVT_PLAY_BEGIN, param);
                }
            }
        });
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        mPlaying = false;
        mPaused = false;
        mSession++;
        return 0;
    }

    public void pause() {
        if (mPlaying) {
            mPaused = true;
        }
    }

    public void resume() {
        mPaused = false;
    }

    public void seek(int seconds) {
        mPositionSeconds = seconds;
    }

    /** True between a successful startPlay and stopPlay, while not paused. */
    public boolean isPlaying() {
        return mPlaying && !mPaused;
    }
}
