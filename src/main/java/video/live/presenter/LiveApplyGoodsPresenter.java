/*
 * Shows goods-application notices one at a time in a given container, each for three seconds.
 * showApply either displays an item at once or, while another is shown, appends it to a queue.
 * When the delayed Handler message arrives, the container is hidden and the next queued item, if
 * any, is shown through showApply again. mShowApply marks that an item is on screen. An
 * attach-state listener cancels the pending timer when the container leaves the window and
 * restarts it on reattach if an item is still showing.
 */
package video.live.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.pelvarel.main.R;
import com.pelvarel.main.utils.CornerTransform;

import java.util.concurrent.ConcurrentLinkedQueue;

import video.live.bean.res.LiveGoodsBean;
import video.live.utils.GoodsAnalysisUtils;

/**
 * 商品申请展示
 */
public class LiveApplyGoodsPresenter {
    /**
     * Message code for the end of one item's display time.
     */
    private static final int WHAT_APPLY = -1;

    private ViewGroup mLiveApplyContainer;//申请布局容器
    private Context mContext;
    private ImageView applyGoodsImg; //商品图片
    private RoundTextView applyGoodsSort; //商品排序
    private TextView applyName; //申请人名称
    private TextView applyGoodName; //申请商品

    private boolean mShowApply;//正在展示申请
    private LiveGoodsBean mTempGoodsBean; //当前显示的商品
    private ConcurrentLinkedQueue<LiveGoodsBean> mApplyQueue;//申请队列
    private Handler mHandler;


    public LiveApplyGoodsPresenter(Context context, ViewGroup applyContainer) {
        mLiveApplyContainer = applyContainer;
        mContext = context;
        applyGoodsImg = applyContainer.findViewById(R.id.apply_goods_img);
        applyGoodsSort = applyContainer.findViewById(R.id.apply_goods_sort);
        applyName= applyContainer.findViewById(R.id.apply_name);
        applyGoodName= applyContainer.findViewById(R.id.apply_good_name);

        mApplyQueue = new ConcurrentLinkedQueue<>();
        // The no-argument Handler binds to the looper of the constructing thread, so this
        // presenter should be built on the main thread for the view updates in handleMessage.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == WHAT_APPLY) {
                    // The flag is cleared before polling so the showApply call below takes the
                    // display branch instead of queueing the item again.
                    mShowApply = false;
                    mLiveApplyContainer.setVisibility(View.GONE);
                    LiveGoodsBean liveGoodsBean = mApplyQueue.poll();
                    if (liveGoodsBean != null) {
                        showApply(liveGoodsBean);
                    }
                }
            }
        };
        // Pending display timers are dropped while the container is off the window and restarted
        // when it comes back.
        mLiveApplyContainer.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The hasMessages check stops a second timer from being queued, which would cut
                // the next item's display short.
                if (mShowApply && !mHandler.hasMessages(WHAT_APPLY)) {
                    mHandler.sendEmptyMessageDelayed(WHAT_APPLY, 3 * 1000L);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                mHandler.removeMessages(WHAT_APPLY);
            }
        });
    }

    /**
     * 显示申请商品
     */
    public void showApply(LiveGoodsBean goodsBean) {
        // The container is made visible in both branches; when queueing, it is already visible.
        mLiveApplyContainer.setVisibility(View.VISIBLE);
        if (mShowApply) {
            //正在展示申请,插入队列
            if (mApplyQueue != null) {
                mApplyQueue.offer(goodsBean);
            }
        } else {
            mShowApply = true;
            mTempGoodsBean = goodsBean;
            //加载图片
            Glide.with(mContext)
                    .load(GoodsAnalysisUtils.getGoodsPictUrl(mTempGoodsBean))
                    .asBitmap()
                    .skipMemoryCache(false)
                    .dontAnimate()
                    .placeholder(R.mipmap.icon_placeholder)
                    .error(R.mipmap.icon_placeholder)
                    .transform(new CornerTransform(mContext, 4.0f))
                    .into(applyGoodsImg);

            // indext is zero-based and shown one-based; the int sum runs before string
            // concatenation, so indext 0 shows "1", not "01".
            applyGoodsSort.setText(mTempGoodsBean.indext+1+"");
            applyName.setText(goodsBean.userName); //申请人
            applyGoodName.setText(mTempGoodsBean.goodsName()); //商品名字

            if (mHandler != null) {
                // Each displayed item stays for 3000 ms before the handler hides it or moves on to
                // the next.
                mHandler.sendEmptyMessageDelayed(WHAT_APPLY, 3 * 1000L);
            }
        }
    }




}
