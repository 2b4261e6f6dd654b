/*
 * A bottom-sheet dialog for picking goods for a live stream: the user types a keyword and searches
 * one platform's catalogue (self-run mall, Taobao, JD, PDD or VIP), pages through the results and
 * ticks goods into the shared LiveGoodsManager selection. Tab and sort buttons set pType and sort,
 * swap which adapter the single RecyclerView shows, then call autoRefresh. The resulting onRefresh
 * resets the page to 1 and dispatches to the per-platform request method, while onLoadMore first
 * advances the page. Each request reads the search box, maps the sort code to that platform's
 * parameters, appends or replaces that platform's list, and rolls the page back on failure.
 * EventBus events, registered in onActivityCreated and unregistered in onDestroy, keep the
 * selected-count label and confirm button in step with the manager.
 */
package video.live.dialog;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.example.commonbase.dialog.AbsDialogFragment;
import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
import com.example.commonbase.utils.L;
import com.example.commonbase.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvarel.main.R;
import com.pelvarel.main.bean.Response;
import com.pelvarel.main.bean.ShopMallGoodsBean;
import com.pelvarel.main.bean.ShopMallGoodsBean2;
import com.pelvarel.main.bean.VIPBean;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.pelvarel.main.https.onOKJsonHttpResponseHandler;
import com.pelvarel.main.utils.MyRecyclerView;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import cz.msebera.android.httpclient.Header;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import video.live.activity.LivePusherAct;
import video.live.adapter.LiveGoodsAddAdapter2;
import video.live.bean.PDDShopBean;
import video.live.bean.goods.jd.JdGoodsListReqDto;
import video.live.bean.goods.jd.JdGoodsResult;
import video.live.bean.goods.taobao.TbGoodsListReqDto;
import video.live.bean.goods.taobao.TbGoodsResult;
import video.live.bean.res.LiveGoodsBean;
import video.live.event.GoodsOrderChangeEvent;
import video.live.event.GoodsSelectChangeEvent;
import video.live.http.UserHttpUtils;
import video.live.manager.LiveGoodsManager;

/**
 * 直播商品，选择商品的弹框
 */
public class LiveGoodsSearchFragment extends AbsDialogFragment implements View.OnClickListener {


    /**
     * 1-based page number for the current platform: refresh sets it to 1, load-more increments it
     * before the request, and failure paths decrement it when above 1 so the next load-more asks
     * for the same page again.
     */
    private int indexNum;

    private LinearLayoutManager linearLayoutManager;
    private Handler handler;

    /**
     * pType is one of "s", "t", "j", "p", "v" and is matched by the switches in onLoadMore and
     * onRefresh. sort is "0" for the default order, "4"/"5" for price descending/ascending from
     * the second button, and "2"/"3" from the third button; each request method translates these
     * into its own parameters.
     */
    private String pType, sort;//平台类型和排序状态
    /**
     * Only the JD load-more branch reads this flag. JD sets it from whether the last page was
     * full, and the self-mall handler clears it on an empty page.
     */
    private boolean hasdata;
    /**
     * Only the self-mall success handler reads this, to decide whether to clear the list and
     * whether to end the refresh or the load-more animation.
     */
    private int status;//0加载更多,1刷新

    /**
     * Each adapter wraps its own platform list, and only one is attached to recyclerView at a
     * time, chosen by the tab clicks.
     */
    private LiveGoodsAddAdapter2 selfAdapter;//自营
    private LiveGoodsAddAdapter2 shopRecyclerAdapter;//淘宝
    private LiveGoodsAddAdapter2 pddRecyclerAdapter;//拼多多
    private LiveGoodsAddAdapter2 jdRecyclerAdapter;//京东
    private LiveGoodsAddAdapter2 vipRecyclerAdapter;//唯品
    private List<LiveGoodsBean> selfBeans = new ArrayList<>();//自营商品列表
    private List<LiveGoodsBean> pddChildtBeans = new ArrayList<>();
    private List<LiveGoodsBean> jdChildtBeans = new ArrayList<>();
    /**
     * Unlike its siblings, this list is first created in initDefaultSort, so initDefaultSort must
     * run before initRecycler passes it to shopRecyclerAdapter. initDefaultSort also replaces the
     * PDD, JD and VIP lists, so the adapters hold those later instances.
     */
    private List<LiveGoodsBean> taobaoGuesChildtBeans;
    private List<LiveGoodsBean> vipChildtBeans = new ArrayList<>();

    private Gson gson;
    private DecimalFormat df;
    private String min_id = "";
    private String tb_p = "";
    private WordStr wordStr;
    //选项卡
    private TextView[] tabViews;
    /**
     * Sort buttons in the order selectView indexes them: 0 default, 1 price, 2 the third
     * criterion, whose label depends on the tab.
     */
    private TextView[] textViews;
    private SmartRefreshLayout refreshLayout;
    private MyRecyclerView recyclerView;
    View diy_empty;
    private TextView tv_two,tv_amount,tvConfirm;
    private EditText et_search;
    @Override
    protected int getLayoutId() {
        return R.layout.view_live_goods_search_result;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroy. Until tv_amount is assigned a few lines
        // below, onCoinChangeEvent's null check skips events.
        EventBus.getDefault().register(this);
        wordStr= APP.getInstance().getWordStr();
        findViewById(R.id.tv_self).setOnClickListener(this);
        findViewById(R.id.tv_tb).setOnClickListener(this);
        findViewById(R.id.tv_jd).setOnClickListener(this);
        findViewById(R.id.tv_pdd).setOnClickListener(this);
        findViewById(R.id.tv_vip).setOnClickListener(this);
        tabViews = new TextView[]{findViewById(R.id.tv_self),
                findViewById(R.id.tv_tb), findViewById(R.id.tv_jd), findViewById(R.id.tv_pdd), findViewById(R.id.tv_vip)};
        findViewById(R.id.tv_zero).setOnClickListener(this);
        findViewById(R.id.tv_one).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_search1)).setText(wordStr.live_str_73);
        ((TextView)findViewById(R.id.tv_search)).setText(wordStr.home_live_search_3);

        tv_two=findViewById(R.id.tv_two);
        tv_amount=findViewById(R.id.tv_amount);
        // Seeded from the shared manager, so goods selected before this dialog opened are counted
        // straight away. Later changes arrive through GoodsSelectChangeEvent.
        tv_amount.setText(LiveGoodsManager.getInstance().getSelectGoodsSize()+"");
        tvConfirm=findViewById(R.id.tvConfirm);
        textViews = new TextView[]{findViewById(R.id.tv_zero), findViewById(R.id.tv_one), tv_two};
        initDefaultSort();

        findViewById(R.id.iv_left_close).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        tv_two.setOnClickListener(this);
        refreshLayout=findViewById(R.id.refresh_layout);
        recyclerView=findViewById(R.id.recyclerView);
        diy_empty=findViewById(R.id.diy_empty);

        initRecycler();

        findViewById(R.id.tvConfirm).setOnClickListener(this);
        et_search=findViewById(R.id.et_search);
        et_search.setHint(wordStr.goods_str30);
        ((TextView)findViewById(R.id.tv_self)).setText(wordStr.platform_1);
        ((TextView)findViewById(R.id.tv_tb)).setText(wordStr.platform_2);
        ((TextView)findViewById(R.id.tv_jd)).setText(wordStr.platform_3);
        ((TextView)findViewById(R.id.tv_pdd)).setText(wordStr.platform_4);
        ((TextView)findViewById(R.id.tv_vip)).setText(wordStr.platform_5);
        ((TextView)findViewById(R.id.tv_zero)).setText(wordStr.goods_str35);
        ((TextView)findViewById(R.id.tv_one)).setText(wordStr.merchandise_window_7);
        ((TextView)findViewById(R.id.tv_two)).setText(wordStr.merchandise_window_6);
        ((TextView)findViewById(R.id.tv_yixuan)).setText(wordStr.live_str_74);
        ((TextView)findViewById(R.id.tv_jian)).setText(wordStr.live_str_75);
        ((TextView)findViewById(R.id.tvConfirm)).setText(wordStr.person_verify_14);
        // Styles the confirm button for the current selection. The click handler checks the count
        // again, so this only affects appearance.
        changgeEditingstatus(LiveGoodsManager.getInstance().getSelectGoodsSize());
    }

    /**
     * Gold background with dark text when at least one item is selected, grey with white text at
     * zero. Example: size 0 gives bg_gray4_r22.
     */
    private void changgeEditingstatus(int size) {
        if (size>0){
            tvConfirm.setBackgroundResource(R.drawable.bg_btn_gold2_r22);
            tvConfirm.setTextColor(mContext.getResources().getColor(R.color.col_333));
        }else {
            tvConfirm.setBackgroundResource(R.drawable.bg_gray4_r22);
            tvConfirm.setTextColor(mContext.getResources().getColor(R.color.white));
        }
    }

    private void initDefaultSort() {
        pddChildtBeans = new ArrayList<>();
        jdChildtBeans = new ArrayList<>();
        taobaoGuesChildtBeans = new ArrayList<>();
        vipChildtBeans = new ArrayList<>();
        indexNum = 1;
        sort = "0";
        pType = "s";
        status = 0;
        hasdata = true;
        df = new DecimalFormat("0.00");
        gson = new Gson();
        // PLATFORM_SYSTEM is read as a comma-separated list of "self", "tb", "jd" and "pdd". If it
        // is empty, pType stays "s" and the tab row keeps its layout visibility.
        if (!TextUtils.isEmpty(Constants.PLATFORM_SYSTEM)){
            String[] vu=Constants.PLATFORM_SYSTEM.split(",");
            if (vu.length>0){
                // With exactly one platform the tab row is hidden and pType is fixed to it.
                // Example: "tb" gives pType "t", and an unrecognised single value leaves "s".
                if (vu.length==1){
                    findViewById(R.id.ll_from).setVisibility(View.GONE);
                    if (vu[0].equals("self")){
                        pType="s";
                    }else if (vu[0].equals("tb")){
                        pType="t";
                    }else if (vu[0].equals("jd")){
                        pType="j";
                    }else if (vu[0].equals("pdd")){
                        pType="p";
                    }
                }else {
                    // With several platforms the row is shown and only matching tabs are made
                    // visible. Example: "self,jd" shows tv_self and tv_jd. "vip" is not among the
                    // matched values here.
                    for (String s : vu) {
                        findViewById(R.id.ll_from).setVisibility(View.VISIBLE);
                        if (s.equals("self")){
                            findViewById(R.id.tv_self).setVisibility(View.VISIBLE);
                        }else if (s.equals("tb")){
                            findViewById(R.id.tv_tb).setVisibility(View.VISIBLE);
                        }else if (s.equals("jd")){
                            findViewById(R.id.tv_jd).setVisibility(View.VISIBLE);
                        }else if (s.equals("pdd")){
                            findViewById(R.id.tv_pdd).setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }

        // Any message posted to this handler re-renders the JD list, and a null check covers the
        // time before initRecycler creates the adapter.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                if (jdRecyclerAdapter != null) jdRecyclerAdapter.notifyDataSetChanged();
                super.handleMessage(msg);
            }
        };
    }

    @Override
    protected void setWindowAttributes(Window window) {
        // Makes the dialog a full-width sheet anchored to the bottom edge, sized to its content,
        // entering with the bottom-to-top animation.
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

    }


    /**
     * Builds the single vertical list and one adapter per platform. Every adapter's check callback
     * looks up the bean's position in the shared selection and hands it to onCheckItem with that
     * same adapter.
     */
    private void initRecycler() {
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setEmptyView(diy_empty);
        selfAdapter =
                new LiveGoodsAddAdapter2(mContext, selfBeans, new LiveGoodsAddAdapter2.CheckListener() {
                    @Override
                    public void onCheck(LiveGoodsBean bean) {
                        // Self-mall rows are ShopMallGoodsBean instances. Out-of-stock items
                        // (inventory 0 or less) are refused with a toast before the selection is
                        // touched.
                        if (((ShopMallGoodsBean) bean).inventory <= 0) {//库存为零
                            ToastUtil.showCenterTips(mContext, wordStr.mall_order_45);
                            return;
                        }

                        // A negative index means the bean is not yet selected, which onCheckItem
                        // treats as an add.
                        int index = LiveGoodsManager.getInstance().goodsSelectIndex(bean);
                        onCheckItem(selfAdapter, index, bean);
                    }
                });
        shopRecyclerAdapter = new LiveGoodsAddAdapter2(mContext, taobaoGuesChildtBeans,
                new LiveGoodsAddAdapter2.CheckListener() {
                    @Override
                    public void onCheck(LiveGoodsBean bean) {
                        int index = LiveGoodsManager.getInstance().goodsSelectIndex(bean);
                        onCheckItem(shopRecyclerAdapter, index, bean);
                    }
                });
        jdRecyclerAdapter = new LiveGoodsAddAdapter2(mContext, jdChildtBeans,
                new LiveGoodsAddAdapter2.CheckListener() {
                    @Override
                    public void onCheck(LiveGoodsBean bean) {
                        int index = LiveGoodsManager.getInstance().goodsSelectIndex(bean);
                        onCheckItem(jdRecyclerAdapter, index, bean);
                    }
                });
        pddRecyclerAdapter = new LiveGoodsAddAdapter2(mContext, pddChildtBeans,
                new LiveGoodsAddAdapter2.CheckListener() {
                    @Override
                    public void onCheck(LiveGoodsBean bean) {
                        int index = LiveGoodsManager.getInstance().goodsSelectIndex(bean);
                        onCheckItem(pddRecyclerAdapter, index, bean);
                    }
                });
        vipRecyclerAdapter = new LiveGoodsAddAdapter2(mContext, vipChildtBeans,
                new LiveGoodsAddAdapter2.CheckListener() {
                    @Override
                    public void onCheck(LiveGoodsBean bean) {
                        int index = LiveGoodsManager.getInstance().goodsSelectIndex(bean);
                        onCheckItem(vipRecyclerAdapter, index, bean);
                    }
                });
        // The self-mall adapter starts attached to match the initial pType "s". Tab clicks swap it
        // later.
        recyclerView.setAdapter(selfAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout1) {
                status = 0;
                indexNum++;
                switch (pType) {
                    case "s":
                        getSlefLitRequst();
                        break;
                    case "t":
                        // Taobao only loads more when the current list holds at least one full
                        // page of 10. Example: with 7 items a toast is shown and the animation
                        // ends after 2000 ms, with no request.
                        if (taobaoGuesChildtBeans.size() >= 10) {
                            getTabkListNew();
                        } else {
                            ToastUtil.showShortCenter(wordStr.data_no_more);
                            refreshLayout1.finishLoadMore(2000);
                        }
                        break;
                    case "j":
                        // JD relies on hasdata from the previous JD response: a short page means
                        // no further request.
                        if (hasdata) {
                            getJdListRequst();
                        } else {
                            ToastUtil.showShortCenter(wordStr.data_no_more);
                            refreshLayout1.finishLoadMore(1000);
                        }
                        break;
                    case "p":
                        getPddListRequst();
                        break;
                    case "v":
                        getVipListRequst();
                        break;
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout1) {
                // Without search text, or with an empty sort or pType, refresh only ends both
                // animations. So a tab or sort click on an empty box just stops the spinner.
                if (TextUtils.isEmpty(sort) || TextUtils.isEmpty(pType) || TextUtils.isEmpty(et_search.getText())) {
                    if (refreshLayout1 != null) {
                        refreshLayout1.finishRefresh();
                        refreshLayout1.finishLoadMore();
                    }
                } else {
                    // Marks the pass as a refresh and restarts at page 1 before the platform
                    // request reads both.
                    status = 1;
                    indexNum = 1;
                    switch (pType) {
                        case "s":
                            getSlefLitRequst();
                            break;
                        case "t":
                            getTabkListNew();
                            break;
                        case "j":
                            getJdListRequst();
                            break;
                        case "p":
                            // PDD empties its list before the request so stale results vanish at
                            // once. The other platforms clear in their success handlers when on
                            // page 1.
                            pddChildtBeans.clear();
                            pddRecyclerAdapter.notifyDataSetChanged();
                            getPddListRequst();
                            break;
                        case "v":
                            getVipListRequst();
                            break;
                    }
                }
            }
        });
    }

    /**
     * Posts the self-mall search with page p, 10 per page, the keyword and an orderby derived from
     * sort. Its callbacks are the only ones that use status to pick which animation to end.
     */
    private void getSlefLitRequst() {
        // Same guard as every request method: no keyword ends both animations and shows the
        // enter-keyword toast, without sending anything.
        if (TextUtils.isEmpty(et_search.getText())) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            ToastUtil.showShortCenter(wordStr.video_upload_57);
            return;
        }
        String title = et_search.getText().toString();
        RequestParams params = new RequestParams();
        params.put("p", indexNum);
        params.put("per", 10);
        params.put("keyword", title);
        // Maps "0" to synthesize, "3" to sales, "4" to price2, "5" to price1 and "6" to new. Other
        // codes, such as "2", add no orderby.
        if ("0".equals(sort)) {
            params.put("orderby", "synthesize");
        }
        if ("4".equals(sort)) {//按价格降序
            params.put("orderby", "price2");
        }
        if ("5".equals(sort)) {//按价格升序
            params.put("orderby", "price1");
        }
        if ("3".equals(sort)) {
            params.put("orderby", "sales");
        }
        if ("6".equals(sort)) {//按最新排序
            params.put("orderby", "new");
        }
        HttpUtils.post(Constants.SLEF_MALL_GOODS, params, new onOKJsonHttpResponseHandler<ShopMallGoodsBean2>(new TypeToken<Response<ShopMallGoodsBean2>>() { }) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        ToastUtil.showCenterTips(mContext, responseString);
                        // Steps the page back so a later load-more retries the page that failed.
                        // Page 1 is never decremented.
                        if (indexNum > 1) indexNum--;
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Response<ShopMallGoodsBean2> response) {

                        // A refresh (status 1) replaces the list and load-more appends. An empty
                        // page clears hasdata, and an unsuccessful response shows its message and
                        // rolls the page back.
                        if (response != null&&response.isSuccess()) {
                            List<ShopMallGoodsBean> shopMallGoodsBeans = response.getData().list;

                            if (status == 1) {
                                selfBeans.clear();
                            }
                            selfBeans.addAll(shopMallGoodsBeans);
                            if (shopMallGoodsBeans.size() <= 0) {
                                hasdata = false;//无更多数据
                            }

                        } else {
                            if (response != null)
                                ToastUtil.showCenterTips(mContext, response.getMsg());
                            if (indexNum > 1) indexNum--;
                        }
                        // Notifies and ends the animation for any response, successful or not.
                        // status 1 ends the refresh and 0 ends load-more.
                        selfAdapter.notifyDataSetChanged();
                        if (refreshLayout != null) {
                            if (status == 1) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }
                }
        );
    }

    /**
     * Toggles a bean in the shared selection. A negative index adds it and redraws the given
     * adapter. Otherwise the manager's isCancelSelect decides whether removal is allowed, and when
     * it is not a toast explains and the selection stays.
     */
    private void onCheckItem(LiveGoodsAddAdapter2 adapter, int index, LiveGoodsBean bean) {
        if (index < 0) {
            LiveGoodsManager.getInstance().addGoods(bean);
            adapter.notifyDataSetChanged();
        } else {
            if (!LiveGoodsManager.getInstance().isCancelSelect(bean)){
                ToastUtil.showShortCenter(wordStr.live_str_76);
                return;
            }
            LiveGoodsManager.getInstance().removeGoods(bean);
        }
    }


    /**
     * Redraws the JD, Taobao and PDD lists when goods order changes elsewhere, so their selection
     * marks match the manager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoodsOrderChange(GoodsOrderChangeEvent event) {
        if (jdRecyclerAdapter != null) jdRecyclerAdapter.notifyDataSetChanged();
        if (shopRecyclerAdapter != null) shopRecyclerAdapter.notifyDataSetChanged();
        if (pddRecyclerAdapter != null) pddRecyclerAdapter.notifyDataSetChanged();
    }

    public void loadData() {
    }

    @Override
    public void onClick(View v) {
        // Search needs text. autoRefresh then goes through onRefresh, which resets to page 1 and
        // calls the current platform's request.
        if (v.getId() == R.id.tv_search) {
            if (TextUtils.isEmpty(et_search.getText())){
                ToastUtil.showShortCenter(wordStr.video_upload_57);
                return;
            }
            refreshLayout.autoRefresh();
        } else if (v.getId() == R.id.tv_self) {
            // Each tab resets page and sort via selectTab, attaches that platform's adapter, then
            // reloads page 1 for it. The index passed matches the tv_self, tv_tb, tv_jd, tv_pdd,
            // tv_vip order in tabViews.
            selectTab(0, "s");
            recyclerView.setAdapter(selfAdapter);
            refreshLayout.autoRefresh();
        } else if (v.getId() == R.id.tv_tb) {
            selectTab(1, "t");
            recyclerView.setAdapter(shopRecyclerAdapter);
            refreshLayout.autoRefresh();
        } else if (v.getId() == R.id.tv_jd) {
            selectTab(2, "j");
            recyclerView.setAdapter(jdRecyclerAdapter);
            refreshLayout.autoRefresh();
        } else if (v.getId() == R.id.tv_pdd) {
            selectTab(3, "p");
            recyclerView.setAdapter(pddRecyclerAdapter);
            refreshLayout.autoRefresh();
        } else if (v.getId() == R.id.tv_vip) {
            selectTab(4, "v");
            recyclerView.setAdapter(vipRecyclerAdapter);
            refreshLayout.autoRefresh();
        } else if ((v.getId() == R.id.tv_zero)) {
            sort = "0";
            selectView(0, false);
            refreshLayout.autoRefresh();
        } else if ((v.getId() == R.id.tv_one)) {
            // Price toggles between descending and ascending. From "0" the first tap gives "4"
            // with the up arrow, a second gives "5", and a third returns to "4".
            if ("4".equals(sort)) {
                sort = "5";
                selectView(1, false);
            } else {
                sort = "4";
                selectView(1, true);
            }
            refreshLayout.autoRefresh();
        } else if ((v.getId() == R.id.tv_two)) {
            refreshLayout.autoRefresh();
            // The third button toggles "2" and "3". From any other sort the first tap gives "2",
            // then "3" with the up arrow. Taobao sends sort_type 2/3, JD type 4/3, PDD sort_type
            // 6/5, and VIP sorts DISCOUNT with order 0/1.
            if ("2".equals(sort)) {
                sort = "3";
                selectView(2, true);
            } else {
                sort = "2";
                selectView(2, false);
            }
            refreshLayout.autoRefresh();
        } else if (v.getId() == R.id.iv_left_close) {
            dismiss();
        }else if (v.getId() == R.id.tvConfirm) {
            // Confirm only proceeds with at least one selected item. It casts mContext to
            // LivePusherAct, so the dialog has to be hosted by that activity.
            if (LiveGoodsManager.getInstance().getSelectGoodsSize()>0){
                ((LivePusherAct)mContext).showEditGoods();
                dismiss();
            }else {
                ToastUtil.showShortCenter(wordStr.goods_str24);
            }
        }
    }

    /**
     * 选中选项卡
     **/
    private void selectTab(int index, String s) {
        // Switching platform starts again from page 1 and the default sort, so a previous
        // platform's page or order is never sent to the new one.
        indexNum = 1;
        sort = "0";
        for (TextView t : tabViews) {
            t.setTextColor(getResources().getColor(R.color.gray3));
        }
        tabViews[index].setTextColor(getResources().getColor(R.color.col_333));
        pType = s;
        // The VIP tab labels the third sort button with goods_str34 and other tabs with
        // merchandise_window_6, matching the discount fields the VIP request sends for "2"/"3".
        if ("v".equals(s)) {
            tv_two.setText(wordStr.goods_str34);
        } else {
            tv_two.setText(wordStr.merchandise_window_6);
        }
    }

    /**
     * Resets all three sort buttons to grey text with the neutral icon, then colours the chosen
     * one. isUp swaps in the sort_select icon to mark the active direction.
     */
    private void selectView(int index, boolean isUp) {
        for (TextView t : textViews) {
            t.setTextColor(getResources().getColor(R.color.gray3));
            Drawable drawable = getResources().getDrawable(R.mipmap.sort_normal);
            // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
            // intrinsic minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            t.setCompoundDrawables(null, null, drawable, null);
        }
        if (isUp) {
            Drawable drawable = getResources().getDrawable(R.mipmap.sort_select);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textViews[index].setCompoundDrawables(null, null, drawable, null);
        }
        textViews[index].setTextColor(getResources().getColor(R.color.col_333));
    }

    /**
     * 淘宝商品
     **/
    private void getTabkListNew() {
        // Builds a Taobao request of 10 items for the current page. Sort "5" maps to sort_type 5,
        // "4" to 6, "3" to 3 and "2" to 2, while "0" leaves sort_type at the DTO's default.
        if (TextUtils.isEmpty(et_search.getText())) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            ToastUtil.showShortCenter(wordStr.video_upload_57);
            return;
        }
        String keyWords = et_search.getText().toString();
        TbGoodsListReqDto reqDto = new TbGoodsListReqDto();
        reqDto.keyWords = keyWords;
        reqDto.limit = 10;
        reqDto.page = indexNum;
        if (!TextUtils.isEmpty(sort)) {
            if (sort.equals("5"))
                reqDto.sort_type = 5;
            else if (sort.equals("4")) {
                reqDto.sort_type = 6;
            } else if (sort.equals("3")) {
                reqDto.sort_type = 3;
            } else if (sort.equals("2")) {
                reqDto.sort_type = 2;
            }
        }

        UserHttpUtils.getTaoBaoSearchGoodsList(reqDto, new CallBack() {
            @Override
            public void onRequested(ResultInfo info, Object data) {
                // Both animations end for any result, because this callback does not use status.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                // On page 1 the list is emptied before success is checked, so an unsuccessful
                // first page leaves the Taobao list empty.
                if (indexNum == 1) taobaoGuesChildtBeans.clear();
                if (info.isSucceed()) {
                    TbGoodsResult tbGoodsResult = (TbGoodsResult) info;
                    taobaoGuesChildtBeans.addAll(tbGoodsResult.data.list);
                    shopRecyclerAdapter.notifyDataSetChanged();
                } else {
                    if (!TextUtils.isEmpty(info.getMsg()))
                        ToastUtil.showCenterTips(mContext, info.getMsg());
                    if (indexNum > 1) indexNum--;
                }
            }
        }, 1002);
    }

    /**
     * 京东联盟商品
     **/
    private void getJdListRequst() {
        if (TextUtils.isEmpty(et_search.getText())) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            ToastUtil.showShortCenter(wordStr.video_upload_57);
            return;
        }
        // JD trims the keyword, unlike the other platforms. Sort "4" maps to type 1, "5" to 2, "3"
        // to 3, "2" to 4 and anything else to 0.
        String title = et_search.getText().toString().trim();

        int sortType = 0;
        if (sort.equals("4"))
            sortType = 1;
        else if (sort.equals("5"))
            sortType = 2;
        else if (sort.equals("3")) {
            sortType = 3;
        } else if (sort.equals("2")) {
            sortType = 4;
        }

        JdGoodsListReqDto reqDto = new JdGoodsListReqDto();
        reqDto.so = title;
        reqDto.type = sortType;
        reqDto.page = indexNum;
        UserHttpUtils.getJdShopList(reqDto, new CallBack() {
            @Override
            public void onRequested(ResultInfo info, Object data) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
                if (info.isSucceed()) {
                    if (indexNum == 1) jdChildtBeans.clear();
                    JdGoodsResult jdGoodsResult = (JdGoodsResult) info;
                    // A full page of exactly 10 allows more loading. Example: 10 items keep
                    // hasdata true, 6 make the next load-more show the no-more toast.
                    hasdata = jdGoodsResult.data.list.size() == 10 ? true : false;
                    jdChildtBeans.addAll(jdGoodsResult.data.list);
                    jdRecyclerAdapter.notifyDataSetChanged();
                } else if (indexNum > 1) {
                    indexNum--;
                }

            }
        }, 1001);
    }

    /**
     * 拼多多
     **/
    private void getPddListRequst() {
        if (TextUtils.isEmpty(et_search.getText())) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            ToastUtil.showShortCenter(wordStr.video_upload_57);
            return;
        }
        String title = et_search.getText().toString();
        // PDD takes string parameters. Sort "0" maps to "0", "2" to "6", "3" to "5", "4" to "3",
        // "5" to "4", "6" to "13" and "7" to "14", and unmatched codes send an empty sort_type.
        // The stored token is passed along with the request.
        Map<String, String> params = new HashMap<>();
        params.put("keyword", title);
        String sortStr = "";
        if ("0".equals(sort))
            sortStr = "0";
        if ("2".equals(sort))
            sortStr = "6";
        if ("3".equals(sort)) //按照销量排序
            sortStr = "5";
        if ("4".equals(sort))//按价格降序
            sortStr = "3";
        if ("5".equals(sort))//按价格升序
            sortStr = "4";
        if ("6".equals(sort))//最新商品
            sortStr = "13";
        if ("7".equals(sort))//最热
            sortStr = "14";
        params.put("sort_type", sortStr);
        params.put("page", indexNum + "");
        params.put("page_size", "10");
        UserHttpUtils.getPddSearchGoods(params, SPUtils.getStringData(mContext, "token", ""), new CallBack() {
            @Override
            public void onRequested(ResultInfo info, Object data) {
                if (refreshLayout != null) {
                    // The animation to end is chosen from the page number rather than status: page
                    // 1 ends the refresh, later pages end load-more.
                    if (indexNum == 1) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }
                L.e("平多多结果" + info.isSucceed() + ";" + info.getMsg());

                if (info.isSucceed()) {
                    // A successful page 1 replaces the list and later pages append. An
                    // unsuccessful later page is rolled back.
                    if (indexNum == 1) pddChildtBeans.clear();
                    PDDShopBean pddShopBean = (PDDShopBean) info;
                    if (pddShopBean != null) {
                        pddChildtBeans.addAll(pddShopBean.data.getList());
                    }
                    pddRecyclerAdapter.notifyDataSetChanged();
                } else if (indexNum > 1) {
                    indexNum--;
                }
            }
        }, 1002);
    }

    /**
     * 唯品会
     **/
    private void getVipListRequst() {
        if (TextUtils.isEmpty(et_search.getText())) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            ToastUtil.showShortCenter(wordStr.video_upload_57);
            return;
        }
        String title = et_search.getText().toString();
        // VIP requests use channel_type 3 and 10 per page. The sort chooses field_name and order:
        // "0" sends both empty, "2"/"3" DISCOUNT 0/1, "4"/"5" PRICE 0/1.
        RequestParams params = new RequestParams();
        params.put("keyword", title);
        params.put("channel_type", 3);
        params.put("page_size", 10);
        if ("0".equals(sort)) {//默认综合
            params.put("field_name", "");
            params.put("order", "");
        }
        if ("2".equals(sort)) {
            params.put("field_name", "DISCOUNT");
            params.put("order", 0);
        }
        if ("3".equals(sort)) {
            params.put("field_name", "DISCOUNT");
            params.put("order", 1);
        }
        if ("4".equals(sort)) {//按价格降序
            params.put("field_name", "PRICE");
            params.put("order", 0);
        }
        if ("5".equals(sort)) {//按价格升序
            params.put("field_name", "PRICE");
            params.put("order", 1);
        }
        params.put("page", indexNum);
        HttpUtils.post(Constants.GET_VIP_GOOD_LIST, params, new onOKJsonHttpResponseHandler<VIPBean>(new TypeToken<Response<VIPBean>>() {
                }) {
                   @Override
                   public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                       ToastUtil.showShortCenter(responseString);
                       // Same page rollback as the other platforms, and both animations end here
                       // because no status branch is used.
                       if (indexNum > 1) indexNum--;
                       refreshLayout.finishRefresh();
                       refreshLayout.finishLoadMore();
                   }

                   @Override
                   public void onStart() {
                       super.onStart();
                   }

                   @Override
                   public void onFinish() {
                       super.onFinish();
                   }

                   @Override
                   public void onSuccess(int code, Response<VIPBean> response) {
                       // A successful page 1 replaces the VIP list and later pages append.
                       // Otherwise the message is toasted and the page rolled back.
                       if (response.isSuccess()) {
                           if (indexNum == 1) vipChildtBeans.clear();
                           List<VIPBean> vipBeans = response.getData().getList();
                           vipChildtBeans.addAll(vipBeans);
                           vipRecyclerAdapter.notifyDataSetChanged();
                       } else {
                           ToastUtil.showShortCenter(response.getMsg());
                           if (indexNum > 1) indexNum--;
                       }
                       refreshLayout.finishRefresh();
                       refreshLayout.finishLoadMore();
                   }
               }
        );
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCoinChangeEvent(GoodsSelectChangeEvent event) {
        if (tv_amount!=null) {
            tv_amount.setText(event.getGoodsSelectSize() + "");
            changgeEditingstatus(event.getGoodsSelectSize());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.e("LiveGoodsSelectFragment----->onDestroy");
        // Pairs with the registration in onActivityCreated, so the destroyed dialog no longer
        // receives selection or order events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected boolean canCancel() {
        return true;
    }
}
