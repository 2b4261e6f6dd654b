/*
 * Plays the link-mic guest's stream with TXLivePlayer in a small window with rounded corners. init
 * creates the player and binds it to the TXCloudVideoView. play starts the URL, pause and resume
 * each take effect once per toggle, and release stops the player and destroys the view. Player
 * event -2301 is passed to the PayErrorListener.
 */
package video.live.views;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.example.commonbase.utils.DpUtil;
import com.example.commonbase.utils.L;
import com.pelvarel.main.R;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import video.live.view.TextureVideoViewOutlineProvider;

/**
 * 观众连麦时主播端的小窗口：用 TXLivePlayer 播放连麦观众的加速流
 */
public class LiveLinkMicPlayTxViewHolder extends AbsLiveLinkMicPlayViewHolder implements ITXLivePlayListener {

    public static final String TAG = "LiveLinkMicPlayTxViewHolder";
    private TXCloudVideoView mVideoView;
    private TXLivePlayer mPlayer;
    /**
     * Keeps repeated pause or resume calls from reaching the player twice.
     */
    private boolean mPaused;

    public LiveLinkMicPlayTxViewHolder(Context context, ViewGroup parentView, PayErrorListener listener) {
        super(context, parentView, listener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_link_mic_play_tx;
    }

    @Override
    public void init() {
        // The base init has to run first, because it looks up the close button that
        // setOnCloseListener uses.
        super.init();
        mVideoView = (TXCloudVideoView) findViewById(R.id.camera_preview);
        // The outline gives 4dp corners, and setClipToOutline is what actually cuts the video to
        // them.
        mVideoView.setOutlineProvider(new TextureVideoViewOutlineProvider(DpUtil.dp2px(4)));
        mVideoView.setClipToOutline(true);
        mPlayer = new TXLivePlayer(mContext);
        mPlayer.setPlayListener(this);
        mPlayer.setPlayerView(mVideoView);
        mPlayer.setRenderMode(0);
    }

    @Override
    public void play(String url) {
        L.e(TAG + " 连麦播放地址：" + url);
        // After release the player is null, so play does nothing.
        if (mPlayer != null) {
            mPlayer.startPlay(url, url.startsWith("rtmp://") ? TXLivePlayer.PLAY_TYPE_LIVE_RTMP : TXLivePlayer.PLAY_TYPE_LIVE_FLV);
        }
    }

    @Override
    public void onPlayEvent(int event, Bundle bundle) {
        // 断开连接：对方已经不推流了
        if (event == -2301 && mPayErrorListener != null) {
            // Other events are ignored, and so is this one when no listener was given.
            mPayErrorListener.onPayError();
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {
    }

    @Override
    public void setOnCloseListener(View.OnClickListener listener) {
        // A null listener hides the close button but keeps its space.
        if (listener != null) {
            mBtnClose.setVisibility(View.VISIBLE);
            mBtnClose.setOnClickListener(listener);
        } else {
            mBtnClose.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void pause() {
        // The flag is recorded even without a player, so pause and resume stay paired after
        // release.
        if (!mPaused && mPlayer != null) {
            mPlayer.pause();
        }
        mPaused = true;
    }

    @Override
    public void resume() {
        if (mPaused && mPlayer != null) {
            mPlayer.resume();
        }
        mPaused = false;
    }

    @Override
    public void release() {
        if (mPlayer != null) {
            // The listener is detached after stopping, so no events reach this holder once it is
            // released. Nulling mPlayer turns later play, pause and resume calls into no-ops.
            mPlayer.stopPlay(true);
            mPlayer.setPlayListener(null);
        }
        mPlayer = null;
        if (mVideoView != null) {
            mVideoView.onDestroy();
        }
    }
}
