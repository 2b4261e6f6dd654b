/*
 * Queues received gifts and shows them one at a time on a gift bar added to the content view, each
 * for SHOW_TIME milliseconds on the main looper. showGiftAnim enqueues a gift and starts the chain
 * only when nothing is showing. showNext polls the next gift, fills the bar, and posts a hide that
 * calls showNext again, so the chain stops once the queue is empty. For a gift whose gift_luxury
 * equals Constants.TYPE_SVG and whose URL ends in .gif, the file is fetched through GifCacheUtil.
 */
package video.live.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.example.commonbase.glide.ImgLoader;
import com.example.commonbase.interfaces.CommonCallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.pelvarel.main.R;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import video.live.bean.LiveReceiveGiftBean;
import video.live.im.Constants;
import video.live.utils.GifCacheUtil;

/**
 * 直播间礼物动画：每个礼物先在礼物条上显示"谁送了什么 x数量"，豪华礼物(gift_luxury Y)的 GIF 动画
 * 在 GifImageView 里播一遍（SVGA 播放器没有提供，svga 礼物只显示礼物条）；直播间标题也在礼物条上显示一会儿。礼物排队依次显示。
 */
public class LiveGiftAnimPresenter {

    private static final int SHOW_TIME = 3000;
    private Context mContext;
    private GifImageView mGifImageView;
    private View mGiftView;
    private ImageView mGiftIcon;
    private TextView mGiftText;
    private Handler mHandler;
    private LinkedList<LiveReceiveGiftBean> mQueue = new LinkedList<>();
    /**
     * True from the moment a gift is shown until showNext finds the queue empty. It keeps a second
     * chain from starting.
     */
    private boolean mShowing;
    /**
     * Lets the GIF callback tell that the bar has moved on. A file that arrives after its gift's
     * slot has ended is not played.
     */
    private LiveReceiveGiftBean mCurBean;
    private WordStr wordStr;

    public LiveGiftAnimPresenter(Context context, View contentView, GifImageView gifImageView, SVGAImageView svgaImageView) {
        mContext = context;
        mGifImageView = gifImageView;
        wordStr = APP.getInstance().getWordStr();
        mHandler = new Handler(Looper.getMainLooper());
        mGiftView = LayoutInflater.from(context).inflate(R.layout.view_live_gift_anim, null);
        mGiftIcon = (ImageView) mGiftView.findViewById(R.id.gift_icon);
        mGiftText = (TextView) mGiftView.findViewById(R.id.gift_num);
        mGiftView.setVisibility(View.GONE);
        if (contentView instanceof ViewGroup) {
            ((ViewGroup) contentView).addView(mGiftView);
        }
    }

    public void showGiftAnim(LiveReceiveGiftBean bean) {
        if (bean == null) {
            return;
        }
        mQueue.add(bean);
        if (!mShowing) {
            showNext();
        }
    }

    private void showNext() {
        final LiveReceiveGiftBean bean = mQueue.poll();
        mCurBean = bean;
        // After release mHandler is null, so a gift queued later is polled, dropped, and the chain
        // does not restart.
        if (bean == null || mHandler == null) {
            mShowing = false;
            return;
        }
        mShowing = true;
        ImgLoader.display(mContext, bean.gift_cover, mGiftIcon);
        mGiftText.setText(bean.nickname + " " + wordStr.live_send_gift_3 + bean.gift_name + " " + wordStr.live_gift_send_lian_2 + bean.gift_num);
        mGiftView.setVisibility(View.VISIBLE);
        if (Constants.TYPE_SVG.equals(bean.gift_luxury) && bean.gift_url != null && bean.gift_url.endsWith(".gif")) {
            GifCacheUtil.getFile(bean.gift_id + ".gif", bean.gift_url, new CommonCallback<File>() {
                @Override
                public void callback(File file) {
                    if (mCurBean == bean) {
                        playGif(file);
                    }
                }
            });
        }
        // The hide is timed from when the bar appears, not from when the GIF loads. For example,
        // three gifts queued at once appear at about 0, 3 and 6 seconds.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mGiftView.setVisibility(View.GONE);
                if (mGifImageView != null) {
                    mGifImageView.setImageDrawable(null);
                }
                showNext();
            }
        }, SHOW_TIME);
    }

    private void playGif(File file) {
        // mHandler being null marks a released presenter here, so a download finishing after
        // release leaves the view alone.
        if (file == null || mGifImageView == null || mHandler == null) {
            return;
        }
        try {
            mGifImageView.setImageDrawable(new GifDrawable(file));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入直播间时显示直播间标题
     */
    public void showLiveTitleAnim(String title) {
        if (mHandler == null) {
            return;
        }
        // The title is a separate view added beside the gift bar in the same parent, with default
        // layout params, and it does not wait for the gift queue.
        final TextView titleView = new TextView(mContext);
        titleView.setText(title);
        titleView.setTextColor(mContext.getResources().getColor(R.color.white));
        final ViewGroup parent = (ViewGroup) mGiftView.getParent();
        // Without an attached gift bar there is no parent to hold the title, so nothing is shown.
        if (parent == null) {
            return;
        }
        parent.addView(titleView);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                parent.removeView(titleView);
            }
        }, SHOW_TIME);
    }

    public void release() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
        mQueue.clear();
        mShowing = false;
    }
}
