/*
 * Shows a copy of the given goods in a bottom popup that dims the host window, with a header
 * count, and lets the caller request an explanation for a good or open its shop. The list is
 * copied on construction and changed only through setGoodsLive and setGoodsStatus, which refresh
 * the adapter built over that same copy. Tapping a good's status view asks the ApplyListener once
 * per good object while its is_explain is "not". Tapping the row passes the good to onJumpShop.
 */
package video.live.popupWindow;

import android.app.Activity;
import android.graphics.drawable.PaintDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.example.commonbase.utils.L;
import com.pelvarel.main.R;

import java.util.ArrayList;
import java.util.List;

import video.live.adapter.ShowGoodsAdpter;
import video.live.bean.GoodsBean;

public class GoodsBottomPopWindow2 extends PopupWindow implements PopupWindow.OnDismissListener {
    /**
     * The popup's own list; the constructors copy into it, so later changes to the caller's list
     * do not show until setGoodsLive is called.
     */
    private List<GoodsBean> selectList = new ArrayList<>();
    private ApplyListener listener;
    private Activity activity;
    private RecyclerView recyclerView;
    private ShowGoodsAdpter adapter;
    private TextView mGoodsNum;
    private boolean isLive;
    private WordStr wordStr;
    /**
     * Main-thread handler that setGoodsLive uses to run its view updates.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Defaults isLive to true; the other constructor lets the caller choose.
     */
    public GoodsBottomPopWindow2(Activity activity, List<GoodsBean> selectList, ApplyListener listener) {
        this.activity = activity;
        this.selectList.addAll(selectList);
        this.listener = listener;
        this.isLive = true;
        setPopuAttr();
        initView();
    }

    public GoodsBottomPopWindow2(Activity activity, List<GoodsBean> selectList, ApplyListener listener, boolean isLive) {
        this.activity = activity;
        this.selectList.addAll(selectList);
        this.listener = listener;
        this.isLive = isLive;
        setPopuAttr();
        initView();
    }

    private void initView() {
        wordStr = APP.getInstance().getWordStr();
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_live_goods_2, null);
        recyclerView = contentView.findViewById(R.id.recyclerView);
        mGoodsNum = contentView.findViewById(R.id.tv_Goods_amount);
        // The header shows the label followed by the copied list's size; for example, three goods
        // give the label plus " 3".
        mGoodsNum.setText(wordStr.live_str_32 + " " + selectList.size());
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new ShowGoodsAdpter(activity, selectList, isLive);
        adapter.bindToRecyclerView(recyclerView);
        setContentView(contentView);
        setOnDismissListener(this);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.tv_status) {
                    GoodsBean goodsBean = (GoodsBean) adapter.getData().get(position);
                    // Only a good whose is_explain is "not" and that has not yet been applied for
                    // triggers the request; isAply then blocks repeat taps on the same object.
                    if (goodsBean.is_explain.equals("not") && !goodsBean.isAply) {
                        if (listener != null) {
                            listener.onApply(position, goodsBean.goods_id, goodsBean.from);
                        }
                        goodsBean.isAply = true;
                        // Rebinds only this row, passing the view id as the payload.
                        adapter.notifyItemChanged(position, view.getId());
                    }
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsBean goodsBean = (GoodsBean) adapter.getData().get(position);
                if (listener != null) {
                    listener.onJumpShop(goodsBean);
                }
            }
        });
    }

    public interface ApplyListener {
        void onApply(int position, String goodsId, String from);

        void onJumpShop(GoodsBean goodsBean);
    }

    private void setPopuAttr() {
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new PaintDrawable());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.bottom_anim);
    }


    @Override
    public void onDismiss() {
        // Restores the window's full opacity on every dismissal.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
    }

    public void show(View view) {
        //生成PopupWindow出现在当前Acitivity哪个View下面
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
        //设置背景透明程度
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.5f;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 设置商品列表并刷新
     *
     * @param selectList 新的商品列表
     */
    public void setGoodsLive(List<GoodsBean> selectList) {
        // Replaces the contents in place rather than the list object, since the adapter was built
        // over this same list.
        if (this.selectList != null) {
            this.selectList.clear();
            this.selectList.addAll(selectList);
        }
        L.e("当前商品总数--->" + this.selectList.size() + "===>" + selectList.size());
        // The label and adapter refresh are posted to the main thread; the list itself changes on
        // the calling thread before that.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mGoodsNum != null) {
                    mGoodsNum.setText(wordStr.live_str_32 + " " + GoodsBottomPopWindow2.this.selectList.size());
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 设置商品讲解状态
     *
     * @param pos  商品位置
     * @param isex 讲解状态
     */
    public void setGoodsStatus(int pos, String isex) {
        // The write is skipped for positions past the end; for example, pos 5 in a list of 5 goods
        // changes nothing.
        if (selectList.size() > pos) {
            selectList.get(pos).is_explain = isex;
        }
        if (adapter != null) {
            adapter.notifyItemChanged(pos);
        }
    }
}
