/*
 * Shows a bottom dialog listing the goods in LiveGoodsManager's confirmed selection, with a header
 * card for the goods being explained. The list is copied from the manager when the dialog is
 * created and copied again on each ConfirmSelectBean event from EventBus. The dialog registers on
 * creation and unregisters in onDestroy. Adapter callbacks start or stop an explanation: the
 * header is rebuilt or removed here, and the hosting LivePusherAct is told. The add button asks
 * that activity to open its goods picker.
 */
package video.live.dialog;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.example.commonbase.dialog.AbsDialogFragment;
import com.pelvarel.main.R;
import com.pelvarel.main.utils.CornerTransform;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import video.live.activity.LivePusherAct;
import video.live.adapter.LiveGoodsLinkAdapter;
import video.live.bean.res.LiveGoodsBean;
import video.live.event.ConfirmSelectBean;
import video.live.manager.LiveGoodsManager;

/**
 * 讲解下第二次添加
 */

public class LiveStartSelectGoodsFragment extends AbsDialogFragment implements View.OnClickListener, LiveGoodsLinkAdapter.onClickItemLister {
    private List<LiveGoodsBean> liveGoodsBeans;
    private TextView mGoodsNum;
    private RecyclerView recyclerView;
    private LiveGoodsLinkAdapter adapter;
    /**
     * UI text table from the application, read once in onActivityCreated.
     */
    private WordStr wordStr;

    public void loadData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_select_goods_new;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        wordStr= APP.getInstance().getWordStr();
        // Registration pairs with the unregister in onDestroy; without it onCoinChangeEvent never
        // runs.
        EventBus.getDefault().register(this);
        mGoodsNum = (TextView) findViewById(R.id.tv_Goods_amount);
        TextView rtv_add_goods=(TextView) findViewById(R.id.rtv_add_goods);
        rtv_add_goods.setText(wordStr.live_str_71);
        mGoodsNum.setText(wordStr.live_str_32+" " + LiveGoodsManager.getInstance().getConfirmSelectSize());
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        liveGoodsBeans = new ArrayList<>();
        // The adapter is built on this list, and later refreshes refill it in place.
        liveGoodsBeans.addAll(LiveGoodsManager.getInstance().getConfirmSelectList());
        adapter = new LiveGoodsLinkAdapter(R.layout.items_live_add_link_collection, liveGoodsBeans);
        adapter.setonclickItemLister(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        findViewById(R.id.rtv_add_goods).setOnClickListener(this);
        // A negative index in the manager means nothing is being explained, so no header is added.
        if(LiveGoodsManager.getInstance().getStartExplainStart()>=0){
            addheadExplainStart(LiveGoodsManager.getInstance().getStartExplainStart());
        }
    }

    /**
     * Adapter callback: the header is rebuilt before the host is told, so the card matches the
     * list at pos.
     */
    @Override
    public void startExplainGoods(int pos, LiveGoodsBean liveGoodsBean) {
        addheadExplainStart(pos);
        ((LivePusherAct) mContext).startExplainGoods(pos,liveGoodsBean);
    }

    @Override
    public void stopExplainGoods(LiveGoodsBean liveGoodsBean, int pos) {
        removeHeaderView();
        ((LivePusherAct) mContext).stopExplainGoods(liveGoodsBean, pos);
    }

    /**
     * The header is cleared first, so at most one explanation card exists. A pos at or beyond the
     * list size leaves no header, for example pos 3 with 3 goods.
     */
    private void addheadExplainStart(int pos) {
        removeHeaderView();
        if (liveGoodsBeans == null || liveGoodsBeans.size() <= pos) {
            return;
        }
        View view = ViewGroup.inflate(mContext, R.layout.live_explain_goods_head, null);
        setHeadView(view,pos);
        if (adapter != null) {
            adapter.removeAllHeaderView();
        }
        adapter.setHeaderView(view);
    }

    /**
     * Fills the header card from the goods at pos, using the same bounds check as its caller.
     */
    private void setHeadView(View view,int pos) {
        if (liveGoodsBeans == null || liveGoodsBeans.size() <= pos) {
            return;
        }
        LiveGoodsBean bean = liveGoodsBeans.get(pos);
        ImageView imageView = view.findViewById(R.id.image);
        Glide.with(mContext).load(bean.goodImage()).asBitmap()
                .skipMemoryCache(false).dontAnimate()
                .placeholder(R.mipmap.icon_placeholder).error(R.mipmap.icon_placeholder)
                .transform(new CornerTransform(mContext, 4)).into(imageView);
        view.findViewById(R.id.shop_image).setBackgroundResource(bean.platformIcon());
        TextView salesVolume = view.findViewById(R.id.tvSoldAmount);
        salesVolume.setText(wordStr.home_follow_6 + " " + bean.goodsSalesVolume());
        TextView goodsName = view.findViewById(R.id.tvGoodsName);
        goodsName.setText(bean.goodsName());
        TextView price = view.findViewById(R.id.tv_price);
        price.setText(bean.currentPrice());
        // The coupon row only shows when the coupon text is non-empty and not "0"; otherwise the
        // currency label falls back to "¥".
        if (!TextUtils.isEmpty(bean.goodsCoupon()) && !bean.goodsCoupon().equals("0")) {
            view.findViewById(R.id.ll_quan).setVisibility(View.VISIBLE);
            TextView quan = view.findViewById(R.id.tv_quan);
            quan.setText(bean.goodsCoupon() + wordStr.home_follow_4);
            TextView quan_company = view.findViewById(R.id.tv_company);
            quan_company.setText(wordStr.goods_str32 + " " + wordStr.unit_amount);
        } else {
            view.findViewById(R.id.ll_quan).setVisibility(View.GONE);
            TextView quan_company = view.findViewById(R.id.tv_company);
            quan_company.setText("¥");
        }
        // The bonus label follows the same rule: hidden when empty or "0".
        if (!TextUtils.isEmpty(bean.goodsBonus()) && !bean.goodsBonus().equals("0")) {
            view.findViewById(R.id.tv_jiang).setVisibility(View.VISIBLE);
            TextView quan = view.findViewById(R.id.tv_jiang);
            quan.setText(wordStr.merchandise_window_11 + " " + wordStr.unit_amount + bean.goodsBonus());

        } else {
            view.findViewById(R.id.tv_jiang).setVisibility(View.GONE);
        }
        //获取控件
        TextView old_price = view.findViewById(R.id.tv_old_price);
        //添加中划线
        old_price.setText(wordStr.merchandise_window_14 + wordStr.unit_amount + bean.oldPrice());
        // ORing the flag adds a strike-through and keeps the paint's existing flags.
        old_price.getPaint().setFlags(old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        TextView rtv_explain = view.findViewById(R.id.rtv_explain);
        rtv_explain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The manager and the adapter index are reset to -1 before stopExplainGoods
                // removes the header and tells the host, so a rebuilt dialog adds no header.
                LiveGoodsManager.getInstance().setStartExplainStart(-1);
                if(adapter!=null){
                    adapter.setIndex(-1);
                    adapter.notifyDataSetChanged();
                }
                stopExplainGoods(bean, pos);
            }
        });
        TextView rtv_sort = view.findViewById(R.id.rtv_sort);
        // The badge is 1-based: the goods at pos 0 shows "1".
        rtv_sort.setText(""+(pos+1));
        rtv_sort.setVisibility(View.VISIBLE);
    }

    private void removeHeaderView() {
        if (adapter != null) {
            adapter.removeAllHeaderView();
        }
    }

    @Override
    protected void setWindowAttributes(Window window) {
        // Slides in from the bottom and spans the full width at content height.
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //底部展示
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rtv_add_goods) {
            ((LivePusherAct) mContext).showFrontSelectGoods();
        }
    }

    /**
     * Runs on the main thread, so views can be updated directly. It refreshes the count label and
     * refills the list from the manager, but the explanation header is left as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCoinChangeEvent(ConfirmSelectBean confirmSelectBean) {
        mGoodsNum.setText(wordStr.live_str_32+" " + LiveGoodsManager.getInstance().getConfirmSelectSize());
        if (liveGoodsBeans != null && adapter != null) {
            liveGoodsBeans.clear();
            liveGoodsBeans.addAll(LiveGoodsManager.getInstance().getConfirmSelectList());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
