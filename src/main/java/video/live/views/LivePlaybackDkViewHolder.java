/*
 * Plays a live-room replay in a looping video view. init looks up the VideoView and the
 * LivePlayBackView overlay. loadVideoData loads the cover into the overlay's thumbnail, sets the
 * URL, render factory, looping and a TikTokController that carries the overlay, and then starts
 * playback. onPause and onDestroy pass the host lifecycle on to the player.
 */
package video.live.views;

import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dueeeke.videoplayer.player.VideoView;
import com.example.commonbase.views.AbsViewHolder;
import com.pelvarel.main.R;

import video.live.bean.LivePlayBackBean;
import video.live.player.LivePlayBackView;
import video.live.player.TikTokController;
import video.live.player.TikTokRenderViewFactory;

/**
 * 直播中心 直播间回放
 */
public class LivePlaybackDkViewHolder extends AbsViewHolder {

    public static final String TAG = "LivePlaybackDkViewHolder";
    protected VideoView mVideoView;
    private LivePlayBackView mVideoBackView;

    public LivePlaybackDkViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_live_playback_dk;
    }

    @Override
    public void init() {
        mVideoView = (VideoView) findViewById(R.id.video_view);
        mVideoBackView = (LivePlayBackView) findViewById(R.id.video_back_view);
    }


    public void loadVideoData(LivePlayBackBean vBean) {
       // The thumbnail sits inside the overlay's own view, so init must have run first or
       // mVideoBackView is null.
       ImageView iv = (ImageView) mVideoBackView.getView().findViewById(R.id.iv_thumb);
        Glide.with(mContext)
                .load(vBean.cover_url)
                .into(iv);
        mVideoView.setUrl(Uri.parse(vBean.media_url).toString());
        // Source, renderer, looping and controller are all set before start, so playback begins
        // with them in place.
        mVideoView.setRenderViewFactory(TikTokRenderViewFactory.create());
        mVideoView.setLooping(true);
        TikTokController controller = new TikTokController(mContext);
        mVideoView.setVideoController(controller);
        controller.addControlComponent(mVideoBackView, true);
        mVideoView.start();
    }

    /**
     * Activity#onPause()
     */


    @Override
    public void onPause() {
        super.onPause();
        // The null check covers lifecycle calls that arrive before init has set mVideoView.
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            // release comes after the superclass teardown; after it the view must be loaded again
            // before it can play.
            mVideoView.release();
        }
    }

}
