/*
 * Pulls and plays a remote stream with a TXLivePlayer inside a LivePullAct. init builds the player
 * and its cache config, and startPull picks the play type from the URL and starts it. onPlayEvent
 * then resizes the view, shows or hides the cover, drives the activity's loading dialog and
 * restarts stalled or ended streams. Two flags govern pausing: mPaused follows the host lifecycle
 * and mPausedPlay follows pausePlay and resumePlay, and each path resumes the player only when the
 * other flag allows it. release stops the player and sets mEnd so later events are ignored.
 */
package video.live.views;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.example.commonbase.utils.DpUtil;
import com.example.commonbase.utils.L;
import com.example.commonbase.utils.ToastUtil;
import com.example.commonbase.views.AbsViewHolder;
import com.pelvarel.main.R;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import video.live.activity.LivePullAct;
import video.live.listener.ILiveLinkMicViewHolder;

public class LivePushTxViewHolder extends AbsViewHolder implements ITXLivePlayListener, ILiveLinkMicViewHolder {

    public static final String TAG = "LivePushTxViewHolder";
    private TXCloudVideoView mVideoView;
    private ImageView mVideoCover;
    private TXLivePlayer mPlayer;
    /**
     * Set only by a successful startPull; replay does nothing until then.
     */
    private boolean mStarted;
    private boolean mPaused;
    /**
     * Set by pausePlay and cleared by resumePlay, separately from mPaused; while it is set,
     * onPause and onResume leave the player alone.
     */
    private boolean mPausedPlay;
    /**
     * Last progress value seen in a progress event; receiving the same value again counts as a
     * stall.
     */
    private int mVideoLastProgress;
    private String mUrl;
    private int mPlayType;
    /**
     * Set by release; from then on onPlayEvent returns right after logging.
     */
    private boolean mEnd;
    /**
     * While either layout flag is set, size events leave the view's layout untouched.
     */
    private boolean mChangeToLeft;
    private boolean mChangeToAnchorLinkMic;

    public LivePushTxViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_live_push_tx;
    }

    @Override
    public void init() {
        mVideoView = (TXCloudVideoView) findViewById(R.id.camera_preview);
        mVideoCover = (ImageView) findViewById(R.id.live_cover);
        mPlayer = new TXLivePlayer(mContext);
        mPlayer.setPlayListener(this);
        mPlayer.setPlayerView(mVideoView);
        mPlayer.enableHardwareDecode(true);
        mPlayer.setRenderRotation(0);
        mPlayer.setRenderMode(0);
        TXLivePlayConfig config = new TXLivePlayConfig();
        // The cache time adjusts automatically between 1 and 5 seconds, and a failed connection is
        // retried once.
        config.setAutoAdjustCacheTime(true);
        config.setMaxAutoAdjustCacheTime(5.0f);
        config.setMinAutoAdjustCacheTime(1.0f);
        config.setConnectRetryCount(1);
        mPlayer.setConfig(config);
    }

    @Override
    public void onPlayEvent(int e, Bundle bundle) {
        L.e(TAG + "播放器回调: " + e + ", " + bundle.getString("EVT_MSG"));
        // After release, late callbacks must not touch the activity or the destroyed view.
        if (mEnd) {
            return;
        }
        switch (e) {
            case 2009://按视频宽高调整播放区域
                if (mChangeToLeft || mChangeToAnchorLinkMic) {
                    return;
                }
                float width = bundle.getInt("EVT_PARAM1", 0);
                float height = bundle.getInt("EVT_PARAM2", 0);
                L.e(TAG + "流---width----->" + width);
                L.e(TAG + "流---height----->" + height);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mVideoView.getLayoutParams();
                // -1 equals MATCH_PARENT, which portrait video keeps. Landscape or square video
                // gets its height scaled to the view width: a 1080 px wide view with a 1280x720
                // stream gives 1080 / 1280 * 720 = 607.
                int _height = -1;
                if (width >= height) {
                    int videoH = (int) (mVideoView.getWidth() / width * height);
                    _height = videoH;
                }
                // Layout is requested only when the height actually changes, so repeated events
                // with the same size do nothing.
                if (_height != params.height) {
                    params.height = _height;
                    params.gravity = Gravity.CENTER;
                    mVideoView.requestLayout();
                }
                break;
            case 2003:
                mVideoCover.setVisibility(View.INVISIBLE);
                break;
            case 2004:
                mVideoCover.setVisibility(View.INVISIBLE);
                ((LivePullAct) mContext).dismissLoadingDialog();
                ((LivePullAct) mContext).showLiveTitle();
                break;
            case 2005://播放进度
                int progress = bundle.getInt("EVT_PLAY_PROGRESS_MS");
                L.e("播放 进度 replay------------>  mPaused：" + mPaused + "; mVideoLastProgress:" + mVideoLastProgress + ";progress:" + progress);
                // Progress is compared only while in the foreground. Two events in a row with the
                // same value, such as 5000 then 5000, call replay; 5000 then 6000 just stores
                // 6000.
                if (!mPaused) {
                    if (mVideoLastProgress == progress) {
                        replay();
                    } else {
                        mVideoLastProgress = progress;
                    }
                }
                break;
            case 2007://加载中
                ((LivePullAct) mContext).showLoadingDialog(null);
                mVideoCover.setVisibility(View.VISIBLE);
                break;
            case 2006://播放结束
                L.e("zhibo--》结束播放");
                // Ended streams are restarted at once, so playback loops.
                replay();
                break;
            // Both error codes are handled the same way: the cover is hidden, the dialog is
            // dismissed and the activity is told the anchor is cut off.
            case -2301:
                mVideoCover.setVisibility(View.INVISIBLE);
                ((LivePullAct) mContext).dismissLoadingDialog();
                ((LivePullAct) mContext).onAnchorCutOff();
                break;
            case -2303:
                mVideoCover.setVisibility(View.INVISIBLE);
                ((LivePullAct) mContext).dismissLoadingDialog();
                ((LivePullAct) mContext).onAnchorCutOff();
                break;
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {

    }

    @Override
    public void onResume() {
        // The player is resumed only if onPause had paused it and no pausePlay is in force.
        // mPaused is cleared either way.
        if (!mPausedPlay && mPaused && mPlayer != null) {
            mPlayer.resume();
        }
        mPaused = false;
        L.e("回到前台------------>   mPlayer.resume();  mPaused:" + mPaused);
    }

    @Override
    public void onPause() {
        super.onPause();
        // While pausePlay is in force the player is already paused, so only the lifecycle flag
        // changes.
        if (!mPausedPlay && mPlayer != null) {
            mPlayer.pause();
        }
        mPaused = true;
        L.e("切换到后台------------>   mPlayer.resume();  mPaused:" + mPaused);
    }

    public void startPull(String playUrl) {
        L.e("zhibo地址" + playUrl);
        int playType = -1;
        if (playUrl.startsWith("rtmp://")) {
            playType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
        } else if (playUrl.endsWith(".flv")) {
            playType = TXLivePlayer.PLAY_TYPE_LIVE_FLV;
        } else if (playUrl.endsWith(".m3u8")) {
            playType = TXLivePlayer.PLAY_TYPE_VOD_HLS;
        } else if (playUrl.endsWith(".mp4")) {
            playType = TXLivePlayer.PLAY_TYPE_VOD_MP4;
        }
        if (playType == -1) {
            ToastUtil.showShortCenter(wordStr.live_str_23);
            return;
        }
        // The URL and type are stored only when startPlay returns 0, because replay restarts from
        // exactly these values; a null player counts as a failure.
        int result = mPlayer != null ? mPlayer.startPlay(playUrl, playType) : -1;
        if (result == 0) {
            mStarted = true;
            mUrl = playUrl;
            mPlayType = playType;
        }
    }

    @Override
    public void release() {
        // mEnd is set first so that events arriving during teardown are dropped.
        mEnd = true;
        if (mPlayer != null) {
            mPlayer.stopPlay(false);
            mPlayer.setPlayListener(null);
        }
        // With mPlayer null, every later pause, resume, replay, stop or startPull skips the
        // player.
        mPlayer = null;
        mVideoView.onDestroy();
    }


    /**
     * 循环播放
     */
    private void replay() {
        L.e("循环播放 replay------------>  mPaused：" + mPaused);
        if (mStarted && mPlayer != null) {
            // Live streams cannot seek, so they are restarted from the saved url and type.
            // Other streams seek to the start, then resume, so the same stream loops.
            if (mPlayType == TXLivePlayer.PLAY_TYPE_LIVE_RTMP || mPlayType == TXLivePlayer.PLAY_TYPE_LIVE_FLV) {
                mPlayer.stopPlay(false);
                mPlayer.startPlay(mUrl, mPlayType);
            } else {
                mPlayer.seek(0);
                mPlayer.resume();
            }
        }
    }

    public void pausePlay() {
        // Repeated calls do nothing until resumePlay. The player is paused here only if onPause
        // has not already paused it.
        if (!mPausedPlay) {
            mPausedPlay = true;
            if (!mPaused && mPlayer != null) {
                mPlayer.pause();
            }
            if (mVideoCover != null) {
                // Alpha is reset to 1 so the cover is fully opaque, whatever alpha it had before.
                mVideoCover.setAlpha(1f);
                if (mVideoCover.getVisibility() != View.VISIBLE) {
                    mVideoCover.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void resumePlay() {
        if (mPausedPlay) {
            mPausedPlay = false;
            // If the host is in the background, only the flag is cleared, and onResume resumes the
            // player later.
            if (!mPaused && mPlayer != null) {
                mPlayer.resume();
            }
            mVideoCover.setVisibility(View.INVISIBLE);
        }
    }

    public void stopPlay() {
        // Both layout flags are cleared so the next size event may resize the view again, and the
        // cover is shown over the stopped picture.
        mChangeToLeft = false;
        mChangeToAnchorLinkMic = false;
        if (mVideoCover != null) {
            mVideoCover.setAlpha(1f);
            if (mVideoCover.getVisibility() != View.VISIBLE) {
                mVideoCover.setVisibility(View.VISIBLE);
            }
        }
        if (mPlayer != null) {
            mPlayer.stopPlay(false);
        }
    }


    public TXCloudVideoView getVideoView() {
        return mVideoView;
    }

    @Override
    public ViewGroup getSmallContainer() {
        // Delegates to the hosting LivePullAct; this holder has no right container and returns
        // null for it.
        return ((LivePullAct) mContext).getSmallContainer();
    }

    @Override
    public ViewGroup getRightContainer() {
        return null;
    }

    @Override
    public ViewGroup getPkContainer() {
        return ((LivePullAct) mContext).getPkContainer();
    }

    @Override
    public void changeToLeft() {
        // The flag is set before resizing so that later size events do not override this fixed
        // layout: current width, 300 dp high and 132 dp from the top.
        mChangeToLeft = true;
        if (mVideoView != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mVideoView.getLayoutParams();
            // The width is pinned to the measured width, which is 0 if the view has not been laid
            // out yet.
            params.width = mVideoView.getWidth();
            params.height = DpUtil.dp2px(300);
            params.topMargin = DpUtil.dp2px(132);
            mVideoView.setLayoutParams(params);
        }
    }

    @Override
    public void changeToBig() {
        if (mVideoView != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mVideoView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.topMargin = 0;
            mVideoView.setLayoutParams(params);
            L.e("退出连麦了-----》changeToBig");
        }
        // The flag is cleared after the restore, so size events apply again;
        // mChangeToAnchorLinkMic is left unchanged.
        mChangeToLeft = false;
    }
}
