/*
 * Shows purchase notices in a single white text view added to the parent. showPurchaseTips appends
 * a batch to the queue and starts the chain only when idle. showNext polls one notice, shows its
 * phone and action, and posts itself again. Once the queue is empty it hides the view and clears
 * mShowing.
 */
package video.live.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvarel.main.R;

import java.util.LinkedList;
import java.util.List;

import video.live.bean.GoodsSmokesBean;

/**
 * 直播间下单提示：依次显示"谁 做了什么"（如 138****0000 购买了宝贝），每条显示 2 秒
 */
public class LivePurchaseTipsAnimPresenter {

    private static final int SHOW_TIME = 2000;
    private TextView mTipsView;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private LinkedList<GoodsSmokesBean.Smoke> mQueue = new LinkedList<>();
    /**
     * Set while a notice is on screen or scheduled, so a second batch joins the queue instead of
     * starting a parallel chain.
     */
    private boolean mShowing;

    public LivePurchaseTipsAnimPresenter(Context context, View parent) {
        mTipsView = new TextView(context);
        mTipsView.setTextColor(context.getResources().getColor(R.color.white));
        mTipsView.setBackgroundResource(R.drawable.bg_col333_r20);
        mTipsView.setVisibility(View.GONE);
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).addView(mTipsView);
        }
    }

    public void showPurchaseTips(List<GoodsSmokesBean.Smoke> smokes) {
        // A null list is ignored. An empty list adds nothing, but when idle it still runs
        // showNext, which just hides the view.
        if (smokes == null) {
            return;
        }
        mQueue.addAll(smokes);
        if (!mShowing) {
            showNext();
        }
    }

    private void showNext() {
        GoodsSmokesBean.Smoke smoke = mQueue.poll();
        if (smoke == null) {
            mShowing = false;
            mTipsView.setVisibility(View.GONE);
            return;
        }
        mShowing = true;
        // String concatenation turns a null field into the text "null". For example, a smoke with
        // no action reads as the phone followed by "null".
        mTipsView.setText(smoke.phone + " " + smoke.action);
        mTipsView.setVisibility(View.VISIBLE);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showNext();
            }
        }, SHOW_TIME);
    }
}
