/*
 * Lets the user search goods by keyword across five sources (self, tb, jd, pdd, vip), page through
 * the results, mark one item and hand it back to the caller. Each source has its own list and its
 * own VideoGoodsAddAdapter, and the single RecyclerView swaps adapters when a source tab is
 * tapped. The refresh and load-more callbacks switch on pType to pick one request method per
 * source. Those methods share indexNum (the page), sort (a local code translated per source),
 * status and hasdata, and they step the page back when a request fails. onChangeSelect keeps one
 * selection across all five lists and stores a SelectGoodBean, which the confirm button returns as
 * the "goodsBean" extra with RESULT_OK.
 */
package video.live.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.commonbase.APP;
import com.example.commonbase.activity.AbsActivity;
import com.example.commonbase.bean.WordStr;
import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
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

import video.live.adapter.VideoGoodsAddAdapter;
import video.live.bean.GoodsBean;
import video.live.bean.MessageEvent;
import video.live.bean.PDDShopBean;
import video.live.bean.SelectGoodBean;
import video.live.bean.goods.jd.JdGoodsListReqDto;
import video.live.bean.goods.jd.JdGoodsResult;
import video.live.bean.goods.taobao.TbGoodsListReqDto;
import video.live.bean.goods.taobao.TbGoodsResult;
import video.live.bean.res.LiveGoodsBean;
import video.live.http.UserHttpUtils;
import video.live.manager.LiveGoodsManager;

/**
 * 添加商品链接-搜索
 */
public class AddGoodsLinkSearchActivity extends AbsActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    public static final String TAG = AddGoodsLinkSearchActivity.class.getSimpleName();
    private MyRecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    /**
     * Results for each source. Each list goes to its own adapter in initRecycler, and request
     * callbacks clear or append to it and then notify that adapter. initDefaultSort replaces all
     * five lists with new ones, so it must run before initRecycler.
     */
    private List<LiveGoodsBean> selfBeans = new ArrayList<LiveGoodsBean>();
    private List<LiveGoodsBean> taobaoGuesChildtBeans = new ArrayList<LiveGoodsBean>();
    private List<LiveGoodsBean> pddChildtBeans = new ArrayList<LiveGoodsBean>();
    private List<LiveGoodsBean> jdChildtBeans = new ArrayList<LiveGoodsBean>();
    private List<LiveGoodsBean> vipChildtBeans = new ArrayList<LiveGoodsBean>();
    private Handler handler;
    /**
     * Page number shared by all sources, starting at 1. Refresh and tab switches reset it to 1 and
     * load-more adds one. A failed page subtracts one again, but only while it is above 1, so a
     * retry asks for the same page.
     */
    private int indexNum;
    /**
     * Local sort code. "0" is the default, tv_one toggles "4"/"5" and tv_two toggles "2"/"3". Each
     * request method maps the code to its source's own parameter.
     */
    private String sort;
    private LinearLayoutManager linearLayoutManager;
    private VideoGoodsAddAdapter jdRecyclerAdapter;
    private VideoGoodsAddAdapter vipRecyclerAdapter;

    /**
     * Set false when a page signals the end of results. Only the JD load-more branch reads it, and
     * selectTab sets it back to true.
     */
    private boolean hasdata;
    private DecimalFormat df;
    private Gson gson;

    /**
     * One of "s", "t", "j", "p", "v", matching the self, tb, jd, pdd and vip tabs. onRefresh and
     * onLoadMore switch on it.
     */
    private String pType;//搜索类型
    private String min_id = "";
    /**
     * 1 during a pull-to-refresh request and 0 during load-more. Only the self request reads it,
     * to decide whether to clear its list and which refresh state to finish.
     */
    private int status;

    private VideoGoodsAddAdapter shopRecyclerAdapter;
    private EditText et_search;
    private TextView tv_search;
    private TextView tv_self;
    private TextView tv_tb;
    private TextView tv_jd;
    private TextView tv_pdd;
    private TextView tv_vip;
    private TextView tv_zero;
    private TextView tv_one;
    private TextView tv_two;
    private WordStr wordStr;
    private View diy_empty;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_goods_search;
    }

    /**
     * Resets paging, sort and source state to their defaults. It also configures the source tab
     * bar from Constants.PLATFORM_SYSTEM, a comma-separated list of source names.
     */
    private void initDefaultSort() {
        selfBeans = new ArrayList<>();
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

        if (!TextUtils.isEmpty(Constants.PLATFORM_SYSTEM)) {
            String[] prices = Constants.PLATFORM_SYSTEM.split(",");
            if (prices.length > 0) {
                // With exactly one source configured, the whole source bar is hidden and pType is
                // fixed to that source.
                if (prices.length == 1) {
                    findViewById(R.id.ll_from).setVisibility(View.GONE);
                    // A single entry other than self, tb, jd or pdd matches no branch, so pType
                    // keeps the "s" set above.
                    if (prices[0].equals("self")) {
                        pType = "s";
                    } else if (prices[0].equals("tb")) {
                        pType = "t";
                    } else if (prices[0].equals("jd")) {
                        pType = "j";
                    } else if (prices[0].equals("pdd")) {
                        pType = "p";
                    }
                } else {
                    // With several sources, only tabs named in the list are made visible. Tabs not
                    // named, including tv_vip, which no branch handles, keep the visibility given
                    // by the layout.
                    for (String type : prices) {
                        findViewById(R.id.ll_from).setVisibility(View.VISIBLE);
                        if (type.equals("self")) {
                            findViewById(R.id.tv_self).setVisibility(View.VISIBLE);
                        } else if (type.equals("tb")) {
                            findViewById(R.id.tv_tb).setVisibility(View.VISIBLE);
                        } else if (type.equals("jd")) {
                            findViewById(R.id.tv_jd).setVisibility(View.VISIBLE);
                        } else if (type.equals("pdd")) {
                            findViewById(R.id.tv_pdd).setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }

        // Any message sent to this handler only makes the JD adapter redraw its list.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (jdRecyclerAdapter != null) {
                    jdRecyclerAdapter.notifyDataSetChanged();
                }
                super.handleMessage(msg);
            }
        };
    }

    @Override
    protected void main() {
        wordStr = APP.getInstance().getWordStr();
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_self).setOnClickListener(this);
        findViewById(R.id.tv_tb).setOnClickListener(this);
        findViewById(R.id.tv_jd).setOnClickListener(this);
        findViewById(R.id.tv_pdd).setOnClickListener(this);
        findViewById(R.id.tv_vip).setOnClickListener(this);
        // The array order (self, tb, jd, pdd, vip) is the index order that onClick passes to
        // selectTab as positions 0 to 4.
        tabViews = new TextView[]{(TextView) findViewById(R.id.tv_self), (TextView) findViewById(R.id.tv_tb), (TextView) findViewById(R.id.tv_jd),
                (TextView) findViewById(R.id.tv_pdd), (TextView) findViewById(R.id.tv_vip)};
        findViewById(R.id.tv_zero).setOnClickListener(this);
        findViewById(R.id.tv_one).setOnClickListener(this);
        tv_two = findViewById(R.id.tv_two);
        tvConfirm = findViewById(R.id.tvConfirm);
        diy_empty = findViewById(R.id.diy_empty);
        // The sort labels are indexed 0, 1, 2 by selectView; tv_two was assigned two lines above
        // so that it is not null here.
        textViews = new TextView[]{(TextView) findViewById(R.id.tv_zero), (TextView) findViewById(R.id.tv_one), (TextView) tv_two};
        // Must run before initRecycler: it replaces the list fields, and initRecycler passes those
        // list objects to the adapters.
        initDefaultSort();
        findViewById(R.id.tv_search).setOnClickListener(this);
        tv_two.setOnClickListener(this);
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.recyclerView);
        initRecycler();
        findViewById(R.id.tvConfirm).setOnClickListener(this);
        et_search = findViewById(R.id.et_search);
        tv_search = findViewById(R.id.tv_search);
        tv_self = findViewById(R.id.tv_self);
        tv_tb = findViewById(R.id.tv_tb);
        tv_jd = findViewById(R.id.tv_jd);
        tv_pdd = findViewById(R.id.tv_pdd);
        tv_vip = findViewById(R.id.tv_vip);
        tv_zero = findViewById(R.id.tv_zero);
        tv_one = findViewById(R.id.tv_one);
        // All visible labels and hints come from the localized WordStr taken from APP at the start
        // of main.
        tv_search.setText(wordStr.home_live_search_3);
        tv_self.setText(wordStr.platform_1);
        tv_tb.setText(wordStr.platform_2);
        tv_jd.setText(wordStr.platform_3);
        tv_pdd.setText(wordStr.platform_4);
        tv_vip.setText(wordStr.platform_5);
        et_search.setHint(wordStr.goods_str30);
        tv_zero.setText(wordStr.goods_str35);
        tv_one.setText(wordStr.merchandise_window_7);
        tv_two.setText(wordStr.merchandise_window_6);
        tvConfirm.setText(wordStr.video_upload_56);
    }

    /**
     * Builds one adapter per source list, shows the self adapter first, and routes item taps and
     * child taps of every adapter to this activity. It also installs the refresh/load-more
     * listener that drives all paging.
     */
    private void initRecycler() {
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // diy_empty is shown by MyRecyclerView when the current adapter has no items.
        recyclerView.setEmptyView(diy_empty);
        selfAdapter = new VideoGoodsAddAdapter(mContext, selfBeans);
        shopRecyclerAdapter = new VideoGoodsAddAdapter(mContext, taobaoGuesChildtBeans);
        jdRecyclerAdapter = new VideoGoodsAddAdapter(mContext, jdChildtBeans);
        pddRecyclerAdapter = new VideoGoodsAddAdapter(mContext, pddChildtBeans);
        vipRecyclerAdapter = new VideoGoodsAddAdapter(mContext, vipChildtBeans);
        recyclerView.setAdapter(selfAdapter);
        selfAdapter.setOnItemChildClickListener(this);
        jdRecyclerAdapter.setOnItemChildClickListener(this);
        shopRecyclerAdapter.setOnItemChildClickListener(this);
        pddRecyclerAdapter.setOnItemChildClickListener(this);
        vipRecyclerAdapter.setOnItemChildClickListener(this);
        selfAdapter.setOnItemClickListener(this);
        shopRecyclerAdapter.setOnItemClickListener(this);
        pddRecyclerAdapter.setOnItemClickListener(this);
        jdRecyclerAdapter.setOnItemClickListener(this);
        vipRecyclerAdapter.setOnItemClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more always advances the page first. Each request method then reads
                // indexNum as the page to fetch.
                status = 0;
                indexNum = indexNum + 1;
                switch (pType) {
                    case "s":
                        getSlefLitRequst();
                        break;
                    case "t":
                        // Taobao paging continues only once at least 10 items are loaded, matching
                        // the limit of 10 sent per request. For example, with 6 items the user
                        // sees the no-more-data toast instead of a request.
                        if (taobaoGuesChildtBeans.size() >= 10) {
                            getTabkListNew();
                        } else {
                            ToastUtil.showShortCenter(wordStr.data_no_more);
                            refreshLayout.finishLoadMore(2000);
                        }
                        break;
                    case "j":
                        // hasdata comes from the last JD page, which sets it when that page
                        // arrives; a tab switch resets it.
                        if (hasdata) {
                            getJdListRequst();
                        } else {
                            ToastUtil.showShortCenter(wordStr.data_no_more);
                            refreshLayout.finishLoadMore(1000);
                        }
                        break;
                    // PDD and VIP pages are requested without any end-of-data check.
                    case "p":
                        getPddListRequst();
                        break;
                    case "v":
                        getVipListRequst();
                        break;
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // sort and pType are always set after initDefaultSort, so in practice an empty
                // search box is what stops the refresh here. Both refresh states are closed so the
                // spinner does not hang.
                if (TextUtils.isEmpty(sort) || TextUtils.isEmpty(pType) || TextUtils.isEmpty(et_search.getText())) {
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                } else {
                    // Refresh always restarts from page 1. status 1 tells the self request to
                    // replace its list instead of appending.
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
                            // Only PDD empties its list before the request. The other sources
                            // clear theirs in the callback.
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

    private VideoGoodsAddAdapter selfAdapter;

    /**
     * Posts the keyword search for self goods, 10 per page, to Constants.SLEF_MALL_GOODS. The
     * response is parsed into ShopMallGoodsBean2, whose list entries are appended to selfBeans.
     */
    private void getSlefLitRequst() {

        if (TextUtils.isEmpty(et_search.getText())) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            ToastUtil.showShortCenter(wordStr.video_upload_57);
            return;
        }
        String keywords = et_search.getText().toString();
        RequestParams params = new RequestParams();
        params.put("p", indexNum);
        params.put("per", 10);
        params.put("keyword", keywords);
        // Sort code to orderby: "0" synthesize, "4" price2, "5" price1, "3" sales, "6" new. Code
        // "2" sends no orderby at all.
        if ("0".equals(sort)) {
            params.put("orderby", "synthesize");
        }
        if ("4".equals(sort)) {
            params.put("orderby", "price2");
        }
        if ("5".equals(sort)) {
            params.put("orderby", "price1");
        }
        if ("3".equals(sort)) {
            params.put("orderby", "sales");
        }
        if ("6".equals(sort)) {
            params.put("orderby", "new");
        }
        HttpUtils.post(Constants.SLEF_MALL_GOODS, params, new onOKJsonHttpResponseHandler<ShopMallGoodsBean2>(new TypeToken<Response<ShopMallGoodsBean2>>() {
        }) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showToast(responseString);
                // The page is stepped back so the next load-more asks again for the page that
                // failed. For example, if page 3 fails, indexNum returns to 2 and the next
                // load-more requests 3 again.
                if (indexNum > 1) {
                    indexNum--;
                }
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(int statusCode, Response<ShopMallGoodsBean2> response) {
                if (response != null && response.isSuccess()) {
                    List<ShopMallGoodsBean> list = response.getData().list;
                    // Refresh (status 1) replaces the list; load-more appends to it.
                    if (status == 1) {
                        selfBeans.clear();
                    }
                    selfBeans.addAll(list);
                    // An empty page marks the shared hasdata as false; the self load-more path
                    // itself never reads it.
                    if (list.size() <= 0) {
                        hasdata = false;
                    }
                } else if (response != null) {
                    if (indexNum > 1) {
                        indexNum--;
                    }
                    showToast(response.getMsg());
                }
                selfAdapter.notifyDataSetChanged();
                if (refreshLayout != null) {
                    // Closes only the state that started this request, chosen by status.
                    if (status == 1) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        LiveGoodsBean goodsBean = (LiveGoodsBean) adapter.getData().get(position);
        GoodsBean goodsBean1 = new GoodsBean();
        goodsBean1.goods_id = goodsBean.goodsId();
        goodsBean1.goods_name = goodsBean.goodsName();
        goodsBean1.img = goodsBean.goodImage();
        goodsBean1.price = goodsBean.currentPrice();
        goodsBean1.old_price = goodsBean.oldPrice();
        try {
            // A bonus string that cannot be parsed falls back to a commission of 0. For example,
            // "1.5" gives 1.5f, while "abc" or null throws and gives 0.
            goodsBean1.commission = Float.parseFloat(goodsBean.goodsBonus());
        } catch (Exception e) {
            goodsBean1.commission = 0;
        }
        goodsBean1.sales_volume = goodsBean.goodsSalesVolume();
        goodsBean1.from = goodsBean.goodsFrom();
        goodsBean1.coupon_amount = goodsBean.goodsCoupon();
        LiveGoodsManager.getInstance().jumpShopIntent(goodsBean1, mContext);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        if (view.getId() == R.id.iv_select) {

            LiveGoodsBean selectGoodsRes = (LiveGoodsBean) adapter.getData().get(position);
            // The flag is flipped before anything else, so the branch below sees the new state.
            selectGoodsRes.isSelect = !selectGoodsRes.isSelect;
            // The goodsFrom string is mapped to the list index used by onChangeSelect: self 0, tb
            // 1, jd 2, pdd 3, vip 4. Any other value stays -1.
            int type = -1;
            if (selectGoodsRes.goodsFrom().equals("self")) {
                type = 0;
            }
            if (selectGoodsRes.goodsFrom().equals("tb")) {
                type = 1;
            }
            if (selectGoodsRes.goodsFrom().equals("jd")) {
                type = 2;
            }
            if (selectGoodsRes.goodsFrom().equals("pdd")) {
                type = 3;
            }
            if (selectGoodsRes.goodsFrom().equals("vip")) {
                type = 4;
            }
            // Newly selected: the event carries the source type, the position in that source's
            // list and the goods identity that onChangeSelect stores.
            if (selectGoodsRes.isSelect) {
                MessageEvent messageEvent = new MessageEvent();
                messageEvent.type = type;
                messageEvent.isUpdate = true;
                messageEvent.position = position;
                messageEvent.name = selectGoodsRes.goodsName();
                messageEvent.goods_id = selectGoodsRes.goodsId();
                messageEvent.from = selectGoodsRes.goodsFrom();
                onChangeSelect(messageEvent);

            } else {
                // Deselected: an event built with false is passed so the selection can be cleared;
                // the tapped item's own flag was already set false above.
                onChangeSelect(new MessageEvent(false));
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.tv_search) {
            if (TextUtils.isEmpty(et_search.getText())) {
                ToastUtil.showShortCenter(wordStr.video_upload_57);
                return;
            }
            // Search does not call a request directly. autoRefresh runs onRefresh, which resets to
            // page 1 and dispatches on pType.
            refreshLayout.autoRefresh();
        } else if (view.getId() == R.id.tv_self) {
            // A tab switch resets page, sort and hasdata, shows that source's adapter, and fetches
            // only when its list is still empty. A list that already has items is shown as it was.
            selectTab(0, "s");
            recyclerView.setAdapter(selfAdapter);
            if (selfBeans.size() <= 0) {
                refreshLayout.autoRefresh();
            }
        } else if (view.getId() == R.id.tv_tb) {
            selectTab(1, "t");
            recyclerView.setAdapter(shopRecyclerAdapter);
            if (taobaoGuesChildtBeans.size() <= 0) {
                refreshLayout.autoRefresh();
            }
        } else if (view.getId() == R.id.tv_jd) {
            selectTab(2, "j");
            recyclerView.setAdapter(jdRecyclerAdapter);
            if (jdChildtBeans.size() <= 0) {
                refreshLayout.autoRefresh();
            }
        } else if (view.getId() == R.id.tv_pdd) {
            selectTab(3, "p");
            recyclerView.setAdapter(pddRecyclerAdapter);
            if (pddChildtBeans.size() <= 0) {
                refreshLayout.autoRefresh();
            }
        } else if (view.getId() == R.id.tv_vip) {
            selectTab(4, "v");
            recyclerView.setAdapter(vipRecyclerAdapter);
            if (vipChildtBeans.size() <= 0) {
                refreshLayout.autoRefresh();
            }
        } else if (view.getId() == R.id.tv_zero) {
            sort = "0";
            selectView(0, false);
            refreshLayout.autoRefresh();
        } else if (view.getId() == R.id.tv_one) {
            // tv_one toggles price sorting. From any code other than "4" it goes to "4" with the
            // ascending icon; from "4" it goes to "5" with the plain icon. For example, the first
            // tap on self sends orderby price2 and the second sends price1.
            if ("4".equals(sort)) {
                sort = "5";
                selectView(1, false);
            } else {
                sort = "4";
                selectView(1, true);
            }
            refreshLayout.autoRefresh();
        } else if (view.getId() == R.id.tv_two) {
            refreshLayout.autoRefresh();
            // tv_two toggles between "2" and "3" and shows the ascending icon only for "3". For
            // VIP both codes sort by DISCOUNT; for the other sources "3" is the code mapped to
            // sales.
            if ("2".equals(sort)) {
                sort = "3";
                selectView(2, true);
            } else {
                sort = "2";
                selectView(2, false);
            }
            refreshLayout.autoRefresh();
        } else if (view.getId() == R.id.tvConfirm) {
            // Confirm needs a selection made through onChangeSelect. The SelectGoodBean is
            // returned to the caller as a Serializable extra named "goodsBean".
            if (selectGoodBean == null) {
                ToastUtil.showShortCenter(wordStr.goods_str24);
            } else {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("goodsBean", selectGoodBean);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }


    /**
     * Switches to the source at position in tabViews, using pType s. Paging, sort and hasdata are
     * reset, and the sort labels are set back to the default "0" look.
     */
    private void selectTab(int position, String s) {
        indexNum = 1;
        sort = "0";
        hasdata = true;
        selectView(0, false);
        for (TextView tab : tabViews) {
            tab.setTextColor(getResources().getColor(R.color.gold9d840b));
        }
        tabViews[position].setTextColor(getResources().getColor(R.color.col_333));
        pType = s;
        // For VIP the tv_two label changes to goods_str34, because VIP maps codes "2"/"3" to
        // DISCOUNT ordering.
        if ("v".equals(s)) {
            tv_two.setText(wordStr.goods_str34);
        } else {
            tv_two.setText(wordStr.merchandise_window_6);
        }
    }

    /**
     * All three sort labels are first set to gray with the sort_normal icon. The label at position
     * then gets the dark color, and also the sort_select icon when asc is true.
     */
    private void selectView(int position, boolean asc) {
        for (TextView tab : textViews) {
            tab.setTextColor(getResources().getColor(R.color.gray3));
            Drawable img_off = getResources().getDrawable(R.mipmap.sort_normal); //获取空心小图标
            // A drawable passed to setCompoundDrawables needs its bounds set, or it is not drawn.
            img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());//调整图片大小
            tab.setCompoundDrawables(null, null, img_off, null);
        }
        if (asc) {
            Drawable img_off = getResources().getDrawable(R.mipmap.sort_select);
            img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());//调整图片大小
            textViews[position].setCompoundDrawables(null, null, img_off, null);
        }
        textViews[position].setTextColor(getResources().getColor(R.color.col_333));

    }


    private VideoGoodsAddAdapter pddRecyclerAdapter;
    private TextView tvConfirm;
    private TextView[] textViews;

    private TextView[] tabViews;


    /**
     * Requests a Taobao keyword search through UserHttpUtils, 10 items per page, and appends the
     * TbGoodsResult list to taobaoGuesChildtBeans.
     */
    private void getTabkListNew() {
        if (TextUtils.isEmpty(et_search.getText())) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            ToastUtil.showShortCenter(wordStr.video_upload_57);
            return;
        }
        String keywords = et_search.getText().toString();

        TbGoodsListReqDto taoBaoSearchGoodsListReqDto = new TbGoodsListReqDto();
        taoBaoSearchGoodsListReqDto.keyWords = keywords;
        taoBaoSearchGoodsListReqDto.limit = 10;
        taoBaoSearchGoodsListReqDto.page = indexNum;

        // 本地排序代码转换为淘宝 sort_type
        if (!TextUtils.isEmpty(this.sort)) {
            if (this.sort.equals("5")) {
                taoBaoSearchGoodsListReqDto.sort_type = 5;
            } else if (this.sort.equals("4")) {
                taoBaoSearchGoodsListReqDto.sort_type = 6;
            } else if (this.sort.equals("3")) {
                taoBaoSearchGoodsListReqDto.sort_type = 3;
            } else if (this.sort.equals("2")) {
                taoBaoSearchGoodsListReqDto.sort_type = 2;
            }
        }
        UserHttpUtils.getTaoBaoSearchGoodsList(taoBaoSearchGoodsListReqDto, new CallBack() {

            @Override
            public void onRequested(ResultInfo result, Object ext) {

                // Both refresh states are closed whatever the outcome, since the callback does not
                // know which one started the request.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }

                // On page 1 the list is cleared before the success check. A failed refresh
                // therefore leaves the Taobao list empty.
                if (indexNum == 1) {
                    taobaoGuesChildtBeans.clear();
                }

                if (result.isSucceed()) {
                    TbGoodsResult resInfo = (TbGoodsResult) result;

                    taobaoGuesChildtBeans.addAll(resInfo.data.list);
                    shopRecyclerAdapter.notifyDataSetChanged();

                } else {
                    // A failed page is stepped back, and the server message is shown only when it
                    // is not empty.
                    if (indexNum > 1) {
                        indexNum--;
                    }
                    if (!TextUtils.isEmpty(result.getMsg())) {
                        ToastUtil.showCenterTips(AddGoodsLinkSearchActivity.this.mContext, result.getMsg());
                    }
                }


            }
        }, 1002);


    }


    /**
     * 京东
     */
    private void getJdListRequst() {
        // Requests a JD keyword search through UserHttpUtils and appends the JdGoodsResult list to
        // jdChildtBeans. Whether more pages exist is recorded in hasdata.
        if (TextUtils.isEmpty(et_search.getText())) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            ToastUtil.showShortCenter(wordStr.video_upload_57);
            return;
        }
        // Unlike the other sources, the JD keyword is trimmed.
        String keywords = et_search.getText().toString().trim();
        // 本地排序代码转换为京东排序类型，默认 0
        int type = 0;
        // Sort code to type: "4" becomes 1, "5" becomes 2, "3" becomes 3 and "2" becomes 4; "0"
        // and any other code stay 0.
        if (sort.equals("4")) {
            type = 1;
        } else if (sort.equals("5")) {
            type = 2;
        } else if (sort.equals("3")) {
            type = 3;
        } else if (sort.equals("2")) {
            type = 4;
        }

        JdGoodsListReqDto jdGoodsListReqDto = new JdGoodsListReqDto();
        jdGoodsListReqDto.so = keywords;
        jdGoodsListReqDto.type = type;
        jdGoodsListReqDto.page = indexNum;

        UserHttpUtils.getJdShopList(jdGoodsListReqDto, new CallBack() {

            @Override
            public void onRequested(ResultInfo result, Object ext) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
                if (result.isSucceed()) {

                    // The list is cleared only on a successful first page, so a failed refresh
                    // keeps the old JD results.
                    if (indexNum == 1) {
                        jdChildtBeans.clear();
                    }
                    JdGoodsResult jdGoodsResult = (JdGoodsResult) result;

                    // Only a full page of exactly 10 keeps paging on. For example, a page of 7
                    // sets hasdata false, and the next load-more shows the no-more-data toast.
                    hasdata = jdGoodsResult.data.list.size() == 10;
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
     */
    private void getPddListRequst() {
        // Requests a PDD keyword search through UserHttpUtils with the stored "token" preference,
        // 10 per page, and appends the PDDShopBean list to pddChildtBeans.
        if (TextUtils.isEmpty(et_search.getText())) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            ToastUtil.showShortCenter(wordStr.video_upload_57);
            return;
        }
        String keywords = et_search.getText().toString();

        Map<String, String> params = new HashMap<String, String>();
        params.put("keyword", keywords);
        // 本地排序代码转换为拼多多 sort_type
        String sort_type = "";

        // Sort code to sort_type: "0" becomes 0, "2" becomes 6, "3" becomes 5, "4" becomes 3, "5"
        // becomes 4, "6" becomes 13 and "7" becomes 14. Any other code sends an empty sort_type.
        if ("0".equals(sort)) {
            sort_type = "0";
        }
        if ("2".equals(sort)) {
            sort_type = "6";
        }
        if ("3".equals(sort)) {
            sort_type = "5";
        }
        if ("4".equals(sort)) {
            sort_type = "3";
        }
        if ("5".equals(sort)) {
            sort_type = "4";
        }
        if ("6".equals(sort)) {
            sort_type = "13";
        }
        if ("7".equals(sort)) {
            sort_type = "14";
        }

        params.put("sort_type", sort_type);
        params.put("page", indexNum + "");
        params.put("page_size", "10");


        // The token is read from SPUtils and is "" when none is stored.
        UserHttpUtils.getPddSearchGoods(params, SPUtils.getStringData(this, "token", ""), new CallBack() {

            @Override
            public void onRequested(ResultInfo result, Object ext) {
                if (refreshLayout != null) {
                    // The page number decides which state to close: refresh on page 1, load-more
                    // after that.
                    if (indexNum == 1) {
                        refreshLayout.finishRefresh();

                    } else {
                        refreshLayout.finishLoadMore();

                    }
                }
                if (result.isSucceed()) {
                    if (indexNum == 1) {
                        pddChildtBeans.clear();
                    }

                    PDDShopBean pddShopBean = (PDDShopBean) result;

                    // The cast result is checked for null before its data list is appended.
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
     * Posts a VIP keyword search to Constants.GET_VIP_GOOD_LIST, 10 per page, and appends the
     * VIPBean list to vipChildtBeans.
     */
    private void getVipListRequst() {
        if (TextUtils.isEmpty(et_search.getText())) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            ToastUtil.showShortCenter(wordStr.video_upload_57);
            return;
        }
        String keywords = et_search.getText().toString();
        RequestParams params = new RequestParams();
        params.put("keyword", keywords);
        params.put("channel_type", 3);
        params.put("page_size", 10);
        // Sort code to field_name and order: "0" sends both empty, "2"/"3" sort by DISCOUNT with
        // order 0/1, and "4"/"5" sort by PRICE with order 0/1. Any other code sends neither.
        if ("0".equals(sort)) {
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
        if ("4".equals(sort)) {
            params.put("field_name", "PRICE");
            params.put("order", 0);
        }
        if ("5".equals(sort)) {
            params.put("field_name", "PRICE");
            params.put("order", 1);
        }
        params.put("page", indexNum);


        HttpUtils.post(Constants.GET_VIP_GOOD_LIST, params, new onOKJsonHttpResponseHandler<VIPBean>(new TypeToken<Response<VIPBean>>() {
        }) {


            // onStart and onFinish only defer to the base handler.
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, Response<VIPBean> response) {
                // The response is used without a null check, unlike the self request.
                if (response.isSuccess()) {
                    if (indexNum == 1) {
                        vipChildtBeans.clear();
                    }
                    List<VIPBean> list = response.getData().getList();
                    vipChildtBeans.addAll(list);
                    vipRecyclerAdapter.notifyDataSetChanged();
                } else {
                    if (indexNum > 1) {
                        indexNum--;
                    }
                    ToastUtil.showShortCenter(response.getMsg());
                }
                // Both refresh states are closed on success and on failure.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On a transport failure the raw response string is shown and the page is stepped
                // back.
                ToastUtil.showShortCenter(responseString);
                if (indexNum > 1) {
                    indexNum--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });

    }

    /**
     * The one goods item chosen across all sources; it is null when nothing is selected. The
     * confirm button returns it.
     */
    private SelectGoodBean selectGoodBean = null;

    /**
     * Keeps at most one item selected across all five source lists. With isUpdate it records the
     * goods id on every adapter and builds selectGoodBean. It then clears the flag in every
     * non-empty list and sets it again only at event.position in the list matching event.type.
     */
    public void onChangeSelect(MessageEvent event) {

        if (event.isUpdate) {
            selfAdapter.setSelectGoodId(event.goods_id);
            shopRecyclerAdapter.setSelectGoodId(event.goods_id);
            jdRecyclerAdapter.setSelectGoodId(event.goods_id);
            pddRecyclerAdapter.setSelectGoodId(event.goods_id);
            vipRecyclerAdapter.setSelectGoodId(event.goods_id);

            selectGoodBean = new SelectGoodBean();
            selectGoodBean.name = event.name;
            selectGoodBean.from = event.from;
            selectGoodBean.goods_id = event.goods_id;

            if (selfBeans.size() > 0) {
                for (int i = 0; i < selfBeans.size(); i++) {
                    selfBeans.get(i).isSelect = false;
                }
                // event.position is the adapter position in the tapped list, so it only indexes
                // the list whose type matches. A type of -1 matches no list, and every flag stays
                // cleared while selectGoodBean is still set.
                if (event.type == 0) {
                    selfBeans.get(event.position).isSelect = true;
                }

                selfAdapter.notifyDataSetChanged();
            }

            if (taobaoGuesChildtBeans.size() > 0) {

                for (int i = 0; i < taobaoGuesChildtBeans.size(); i++) {
                    taobaoGuesChildtBeans.get(i).isSelect = false;
                }
                if (event.type == 1) {
                    taobaoGuesChildtBeans.get(event.position).isSelect = true;
                }
                shopRecyclerAdapter.notifyDataSetChanged();
            }


            if (jdChildtBeans.size() > 0) {
                for (int i = 0; i < jdChildtBeans.size(); i++) {
                    jdChildtBeans.get(i).isSelect = false;
                }
                if (event.type == 2) {
                    jdChildtBeans.get(event.position).isSelect = true;
                }
                jdRecyclerAdapter.notifyDataSetChanged();
            }

            if (pddChildtBeans.size() > 0) {
                for (int i = 0; i < pddChildtBeans.size(); i++) {
                    pddChildtBeans.get(i).isSelect = false;
                }
                if (event.type == 3) {
                    pddChildtBeans.get(event.position).isSelect = true;
                }
                pddRecyclerAdapter.notifyDataSetChanged();
            }

            if (vipChildtBeans.size() > 0) {
                for (int i = 0; i < vipChildtBeans.size(); i++) {
                    vipChildtBeans.get(i).isSelect = false;
                }
                if (event.type == 4) {
                    vipChildtBeans.get(event.position).isSelect = true;
                }
                vipRecyclerAdapter.notifyDataSetChanged();
            }

        } else {
            // When isUpdate is false, every adapter's selected id is reset to "" and the stored
            // selection is dropped. Confirm then shows the goods_str24 toast until another item is
            // chosen.
            selfAdapter.setSelectGoodId("");
            shopRecyclerAdapter.setSelectGoodId("");
            jdRecyclerAdapter.setSelectGoodId("");
            pddRecyclerAdapter.setSelectGoodId("");
            vipRecyclerAdapter.setSelectGoodId("");
            selectGoodBean = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
