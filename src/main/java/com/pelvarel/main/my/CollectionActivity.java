/*
 * Shows the user's saved goods for five sources (self, tb, pdd, jd, vip), each with its own list,
 * adapter, SlideRecyclerView and page counter. One SmartRefreshLayout is shared by all of them,
 * and the list that is currently visible decides which loader a pull-to-refresh or load-more
 * calls. The radio group switches which list is visible. Each loader appends a page on success,
 * replaces the list on page 1, and steps its counter back after a failed load-more. A swipe-menu
 * delete posts a cancel request and removes the row only when the server answers with code 0.
 */
package com.pelvarel.main.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.HttpErrorHand;
import com.example.commonbase.http.ResultInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvarel.main.R;
import com.pelvarel.main.activity.JdDetailsActivity2;
import com.pelvarel.main.activity.PromotionDetailsActivity;
import com.pelvarel.main.activity.VipDetailsActivity;
import com.pelvarel.main.adapter.JdCollectionAdapter;
import com.pelvarel.main.adapter.PddCollectionAdapter;
import com.pelvarel.main.adapter.SelfShopCollectionAdapter;
import com.pelvarel.main.adapter.ShopCollectionAdapter;
import com.pelvarel.main.adapter.VipCollectionAdapter;
import com.pelvarel.main.base.BaseActivity;
import com.pelvarel.main.bean.Response;
import com.pelvarel.main.bean.TaobaoGuestBean;
import com.pelvarel.main.bean.VIPBean;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.common.T;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.pelvarel.main.https.onOKJsonHttpResponseHandler;
import com.pelvarel.main.login.WelActivity;
import com.pelvarel.main.utils.SlideRecyclerView;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import video.live.bean.GoodsBean;
import video.live.bean.goods.jd.JdGoods;
import video.live.bean.goods.jd.JdGoodsResult;
import video.live.bean.req.GetSelfGoodsReqDto;
import video.live.bean.res.PddCollectResult;
import video.live.bean.res.SelfGoodsResult;
import video.live.http.UserHttpUtils;
import video.live.manager.LiveGoodsManager;
import video.live.manager.UserManager;

/**
 * 收藏
 */
public class CollectionActivity extends BaseActivity {

    /**
     * Title text is set in initData and depends on whether the user has broadcast qualification.
     */
    TextView tvTitle;

    /**
     * One list view per source, in the same order as the lists below. Only the visible one is
     * refreshed or paged, so visibility is the real selector of the active source.
     */
    SlideRecyclerView recyclerViewSelf;
    SlideRecyclerView recyclerView;
    SlideRecyclerView recyclerViewJd;
    SlideRecyclerView recyclerViewPdd;
    SlideRecyclerView recyclerViewVip;

    /**
     * Shared by all five lists. Every loader finishes both the refresh and the load-more
     * indicator, because it cannot tell which one started the request.
     */
    SmartRefreshLayout refreshLayout;

    /**
     * Backing lists handed to the adapters by reference. Loaders mutate them in place and then
     * call notifyDataSetChanged; they never replace them, so the adapters keep seeing the same
     * list objects.
     */
    List<SelfGoodsResult.GoodsBean> selfChildtBeans = new ArrayList<>();
    List<TaobaoGuestBean.TaobaoGuesChildtBean> taobaoGuesChildtBeans = new ArrayList<>();
    List<JdGoods> jdList = new ArrayList<>();
    List<PddCollectResult.GoodsBean> pddList = new ArrayList<>();
    List<VIPBean> vipList = new ArrayList<>();

    private SelfShopCollectionAdapter selfAdapter;
    private ShopCollectionAdapter shopRecyclerAdapter;
    private JdCollectionAdapter jdAdapterList;
    private PddCollectionAdapter pddAdapter;
    private VipCollectionAdapter vipAdapter;

    private GridLayoutManager gridrLayoutManager;

    DecimalFormat df = new DecimalFormat("0.00");
    Gson gson = new Gson();


    /**
     * 1-based page counters for self, tb, jd, pdd and vip, in that order. They are reset to 1 on
     * refresh, incremented before a load-more, and decremented again when that page fails.
     */
    private int page0 = 1;
    private int page1 = 1;
    private int page2 = 1;
    private int page3 = 1;
    private int page4 = 1;


    public static CollectionActivity fragment;

    RadioGroup rgType;

    private RadioButton rb_self;
    private RadioButton rb_my;
    private RadioButton rb_direct;
    private RadioButton rb_next;
    private RadioButton rb_nextVip;


    /**
     * Inflates the layout, looks up the views, labels the five radio buttons, and applies
     * Constants.PLATFORM_SYSTEM to decide which lists and tabs are shown. When that setting is
     * empty, the visibility from the layout stays as it is.
     */
    @Override
    protected void initUI() {
        setContentView(R.layout.fragment_consultation);
        setStatusBar(getResources().getColor(R.color.white));
        tvTitle = (TextView)findViewById(R.id.tv_title);
        recyclerViewSelf = (SlideRecyclerView) findViewById(R.id.recyclerView_self);

        recyclerView = (SlideRecyclerView) findViewById(R.id.recyclerView);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        rgType = (RadioGroup) findViewById(R.id.rg_type);
        recyclerViewJd = (SlideRecyclerView) findViewById(R.id.recyclerView_jd);
        recyclerViewPdd = (SlideRecyclerView) findViewById(R.id.recyclerView_pdd);
        recyclerViewVip = (SlideRecyclerView) findViewById(R.id.recyclerView_vip);

        rb_self =  (RadioButton) findViewById(R.id.rb_self);
        rb_my =  (RadioButton) findViewById(R.id.rb_my);
        rb_direct =  (RadioButton) findViewById(R.id.rb_direct);
        rb_next =  (RadioButton) findViewById(R.id.rb_next);
        rb_nextVip =  (RadioButton) findViewById(R.id.rb_nextVip);

        rb_self.setText(wordStr.platform_1);
        rb_my.setText(wordStr.platform_2);
        rb_direct.setText(wordStr.platform_3);
        rb_next.setText(wordStr.platform_4);
        rb_nextVip.setText(wordStr.platform_5);

        // PLATFORM_SYSTEM is a comma-separated list of tokens. With one entry, for example "jd",
        // the tab bar and every list are hidden and only the matching list is shown again. With
        // several entries, for example "tb,jd", the tab bar is shown and only rb_my and rb_direct
        // are made visible.
        if (!TextUtils.isEmpty(Constants.PLATFORM_SYSTEM)) {
            String[] ss = Constants.PLATFORM_SYSTEM.split(",");
            if (ss.length > 0) {
                // In the single-entry case, only "self", "tb", "jd" and "pdd" have a branch. Any
                // other token leaves all five lists gone.
                if (ss.length == 1) {
                    rgType.setVisibility(View.GONE);
                    recyclerViewSelf.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    recyclerViewJd.setVisibility(View.GONE);
                    recyclerViewPdd.setVisibility(View.GONE);
                    recyclerViewVip.setVisibility(View.GONE);
                    if (ss[0].equals("self")) {
                        recyclerViewSelf.setVisibility(View.VISIBLE);
                    }
                    else if (ss[0].equals("tb")) {
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                    else if (ss[0].equals("jd")) {
                        recyclerViewJd.setVisibility(View.VISIBLE);
                    }
                    else if (ss[0].equals("pdd")) {
                        recyclerViewPdd.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    rgType.setVisibility(View.VISIBLE);
                    // Each recognized token reveals its radio button. Buttons for tokens that are
                    // not listed keep the visibility given by the layout.
                    for (String s : ss) {
                        if (s.equals("self")) {
                            rb_self.setVisibility(View.VISIBLE);
                        }
                        else if (s.equals("tb")) {
                            rb_my.setVisibility(View.VISIBLE);
                        }
                        else if (s.equals("jd")) {
                            rb_direct.setVisibility(View.VISIBLE);
                        }
                        else if (s.equals("pdd")) {
                            rb_next.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

	/**
	 * Sets the title, wires the back button, and attaches each list to its own vertical
	 * LinearLayoutManager and adapter. It then triggers the first load.
	 */
	protected void initData(){

        // The title wording depends on whether UserManager reports broadcast qualification for the
        // current user.
        if(UserManager.getInstance().haveBroadcastQualification()){
            tvTitle.setText(wordStr.goods_collection_1);
        }else {
            tvTitle.setText(wordStr.goods_collection_2);
        }

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });

        //自营
        selfAdapter = new SelfShopCollectionAdapter(this, R.layout.items_taobao_collection, selfChildtBeans);
        LinearLayoutManager selfManager = new LinearLayoutManager(this);
        selfManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewSelf.setLayoutManager(selfManager);
        recyclerViewSelf.setAdapter(selfAdapter);

        //淘宝
        shopRecyclerAdapter = new ShopCollectionAdapter(this, R.layout.items_taobao_collection, taobaoGuesChildtBeans);
        LinearLayoutManager tbManager = new LinearLayoutManager(this);
        tbManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(tbManager);
        recyclerView.setAdapter(shopRecyclerAdapter);

        //京东
        jdAdapterList = new JdCollectionAdapter(this,R.layout.items_taobao_collection,jdList);
        LinearLayoutManager jdManager = new LinearLayoutManager(this);
        jdManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewJd.setLayoutManager(jdManager);
        recyclerViewJd.setAdapter(jdAdapterList);
        //拼多多
        pddAdapter = new PddCollectionAdapter(this,R.layout.items_taobao_collection,pddList);
        LinearLayoutManager pddManager = new LinearLayoutManager(this);
        pddManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewPdd.setLayoutManager(pddManager);
        recyclerViewPdd.setAdapter(pddAdapter);
        //唯品会
        vipAdapter = new VipCollectionAdapter(this,R.layout.items_taobao_collection,vipList);
        LinearLayoutManager vipManager = new LinearLayoutManager(this);
        vipManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewVip.setLayoutManager(vipManager);
        recyclerViewVip.setAdapter(vipAdapter);


        // autoRefresh shows the refresh header and fires onRefresh, so the first page of whichever
        // list is visible is loaded through the listener set in initListener.
        refreshLayout.autoRefresh();

	}

	/**
	 * Registers the delete, refresh/load-more, item-click and tab-change handlers. They rely on
	 * the adapters created in initData, so initData must have run before this method.
	 */
	protected void initListener(){
        // Delete type codes passed to cancelCollectRequest: 0 self, 1 tb, 2 pdd, 3 jd, 4 vip. Note
        // that jd is 3 and pdd is 2, which is the reverse of the page counter order.
        selfAdapter.setOnDeleteClickListener(new SelfShopCollectionAdapter.OnDeleteClickLister() {
            @Override
            public void onDeleteClick(View view, int pos) {
                cancelCollectRequest(0, pos);
            }
        });

        shopRecyclerAdapter.setOnDeleteClickListener(new ShopCollectionAdapter.OnDeleteClickLister() {
            @Override
            public void onDeleteClick(View view, int pos) {
                cancelCollectRequest(1, pos);
            }
        });
        jdAdapterList.setOnDeleteClickListener(new JdCollectionAdapter.OnDeleteClickLister() {
            @Override
            public void onDeleteClick(View view, int pos) {
                cancelCollectRequest(3, pos);
            }
        });
        pddAdapter.setOnDeleteClickListener(new PddCollectionAdapter.OnDeleteClickLister() {
            @Override
            public void onDeleteClick(View view, int pos) {
                cancelCollectRequest(2, pos);
            }
        });

        // The vip adapter takes the pdd adapter's listener interface here; the callback still
        // passes type 4.
        vipAdapter.setOnDeleteClickListener(new PddCollectionAdapter.OnDeleteClickLister() {
            @Override
            public void onDeleteClick(View view, int pos) {
                cancelCollectRequest(4, pos);
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // With no stored token, the user is sent to WelActivity and the indicator is
                // stopped, so the spinner does not keep running without a request.
                if (TextUtils.isEmpty(SPUtils.getStringData(CollectionActivity.this, "token", ""))) {
                    openActivity(WelActivity.class);
                    refreshLayout.finishLoadMore();
                    return;
                }
                // The first visible list in the order self, tb, jd, pdd, vip wins. The counter is
                // advanced before the request, and the loader steps it back if the page fails.
                if (recyclerViewSelf.getVisibility() == View.VISIBLE) {
                    page0++;
                    getSelfShopData();
                }
                else if (recyclerView.getVisibility() == View.VISIBLE) {
                    // The tb list asks for another page only when the loaded count is a multiple
                    // of 10, its page size. For example, 10 items requests page 2, while 13 items
                    // is treated as the end and just stops the indicator. An empty list (0 items)
                    // also passes the check.
                    if (taobaoGuesChildtBeans.size() % 10 == 0) {
                        page1++;
                        getTbkListRequst();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }else if(recyclerViewJd.getVisibility() == View.VISIBLE){
                    // Unlike tb, jd, pdd and vip always ask for the next page. For example, page2
                    // goes from 2 to 3; if that load fails, getJdCollect puts it back to 2.
                    page2++;
                    getJdCollect();
                }else if(recyclerViewPdd.getVisibility() == View.VISIBLE){
                    page3++;
                    getPddCollect();
                }else if(recyclerViewVip.getVisibility() == View.VISIBLE){
                    page4++;
                    getVipCollect();
                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Same token guard as load-more, but it stops the refresh indicator instead.
                if (TextUtils.isEmpty(SPUtils.getStringData(CollectionActivity.this, "token", ""))) {
                    openActivity(WelActivity.class);
                    refreshLayout.finishRefresh();
                    return;
                }
                // Refresh resets only the visible list's counter to 1. The loaders see page 1 and
                // clear that list before adding the new results.
                if (recyclerViewSelf.getVisibility() == View.VISIBLE) {
                    page0 = 1;
                    getSelfShopData();
                }
                else if (recyclerView.getVisibility() == View.VISIBLE) {
                    page1 = 1;
                    getTbkListRequst();
                } else if(recyclerViewJd.getVisibility() == View.VISIBLE){
                    page2 = 1;
                    getJdCollect();
                }else if(recyclerViewPdd.getVisibility() == View.VISIBLE){
                    page3 = 1;
                    getPddCollect();
                }else if(recyclerViewVip.getVisibility() == View.VISIBLE){
                    page4= 1;
                    getVipCollect();
                }
            }
        });


        selfAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Self goods open through LiveGoodsManager with only the source tag and goods_id
                // filled in.
                GoodsBean goodsBean = new GoodsBean();
                goodsBean.from = "self";
                goodsBean.goods_id = selfChildtBeans.get(position).goods_id;
                LiveGoodsManager.getInstance().jumpShopIntent(goodsBean, CollectionActivity.this);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        shopRecyclerAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Taobao rows open PromotionDetailsActivity with the num_iid as the only extra.
                TaobaoGuestBean.TaobaoGuesChildtBean taobaoGuesChildtBean = taobaoGuesChildtBeans.get(position);
                if (taobaoGuesChildtBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("num_iid", taobaoGuesChildtBean.getNum_iid());
                    openActivity(PromotionDetailsActivity.class, bundle);
                }
                }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        jdAdapterList.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                JdGoods goods = jdList.get(position);
                if (goods != null) {
                    // JD rows pass just goods_id to JdDetailsActivity2 as an Intent extra.
                    Intent intent = new Intent(CollectionActivity.this, JdDetailsActivity2.class);
                    intent.putExtra("goods_id",goods.goods_id);
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        pddAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Pdd rows copy the price, old price, coupon, commission and sales figures into
                // the GoodsBean, so the jump carries them along with the id.
                GoodsBean goodsBean = new GoodsBean();
                goodsBean.from = "pdd";
                goodsBean.goods_id = pddList.get(position).goods_id;
                goodsBean.price = pddList.get(position).price;
                goodsBean.old_price = pddList.get(position).old_price;
                goodsBean.coupon_amount = pddList.get(position).coupon_amount;
                goodsBean.commission = pddList.get(position).commission;
                goodsBean.sales_volume = pddList.get(position).sales_volume;
                LiveGoodsManager.getInstance().jumpShopIntent(goodsBean, CollectionActivity.this);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        vipAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                VIPBean vipBean = vipList.get(position);
                if(vipBean!=null){
                    // The whole VIPBean is serialized into a Bundle under "goods", and that Bundle
                    // is itself put into the Intent under "goods". A receiver has to unwrap both
                    // levels.
                    Intent intent = new Intent(CollectionActivity.this, VipDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("goods", vipBean);
                    intent.putExtra("goods", bundle);
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        //切换平台
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each branch shows one list and hides the other four. It only auto-refreshes when
                // that list is still empty, so switching back to a tab keeps the pages loaded
                // earlier and their page counter.
                if (checkedId == R.id.rb_self) {
                    recyclerViewSelf.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    recyclerViewJd.setVisibility(View.GONE);
                    recyclerViewPdd.setVisibility(View.GONE);
                    recyclerViewVip.setVisibility(View.GONE);
                    if (selfChildtBeans.size() <= 0) {
                        refreshLayout.autoRefresh();
                    }
                } else if (checkedId == R.id.rb_my) {
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerViewSelf.setVisibility(View.GONE);
                    recyclerViewJd.setVisibility(View.GONE);
                    recyclerViewPdd.setVisibility(View.GONE);
                    recyclerViewVip.setVisibility(View.GONE);
                    if (taobaoGuesChildtBeans.size() <= 0) {
                        refreshLayout.autoRefresh();
                    }
                }else if (checkedId == R.id.rb_direct) {//京东
                    recyclerView.setVisibility(View.GONE);
                    recyclerViewSelf.setVisibility(View.GONE);
                    recyclerViewJd.setVisibility(View.VISIBLE);
                    recyclerViewPdd.setVisibility(View.GONE);
                    recyclerViewVip.setVisibility(View.GONE);
                    if(jdList.size()<=0){
                        refreshLayout.autoRefresh();
                    }
                }else if (checkedId == R.id.rb_next) {//拼多多
                    recyclerView.setVisibility(View.GONE);
                    recyclerViewJd.setVisibility(View.GONE);
                    recyclerViewPdd.setVisibility(View.VISIBLE);
                    recyclerViewVip.setVisibility(View.GONE);
                    recyclerViewSelf.setVisibility(View.GONE);
                    if (pddList.size() <= 0) {
                        refreshLayout.autoRefresh();
                    }
                }else if (checkedId == R.id.rb_nextVip) {//唯品会
                    recyclerViewSelf.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    recyclerViewJd.setVisibility(View.GONE);
                    recyclerViewPdd.setVisibility(View.GONE);
                    recyclerViewVip.setVisibility(View.VISIBLE);
                    if (vipList.size() <= 0) {
                        refreshLayout.autoRefresh();
                    }
                }
            }
        });
	}

    @Override
    protected void ReceiverIsLoginMessage() {
        super.ReceiverIsLoginMessage();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshLayout != null) {
                    refreshLayout.autoRefresh();
                }
            }
        },1000);
    }

    @Override
    protected void ReceiverBroadCastMessage(String tag, String event, Serializable obj, Intent intent) {
        super.ReceiverBroadCastMessage(tag, event, obj, intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * 京东
     */
    private void getJdCollect() {
        UserHttpUtils.getJdCollectList(SPUtils.getStringData(this, "token", ""), page2, new CallBack() {
            @Override
            public void onRequested(ResultInfo resultInfo, Object obj) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // A successful page 1 replaces the list and later pages are appended. The cast
                // assumes UserHttpUtils returns a JdGoodsResult for this call.
                if(resultInfo.isSucceed()){
                    if(page2 == 1){
                        jdList.clear();
                    }
                    JdGoodsResult jdGoodsResult = (JdGoodsResult) resultInfo;
                    List<JdGoods> lists = jdGoodsResult.data.list;
                    jdList.addAll(lists);
                    jdAdapterList.notifyDataSetChanged();
                } else if (page2 > 1) {
                    page2--;
                }
            }
        }, 1001);
    }

    /**
     * 拼多多
     */
    private void getPddCollect() {
        GetSelfGoodsReqDto dto = new GetSelfGoodsReqDto();
        dto.page = page3;
        dto.limit = 10;
        UserHttpUtils.getPddCollection(dto, new CallBack() {
            @Override
            public void onRequested(ResultInfo resultInfo, Object obj) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if(resultInfo.isSucceed()){
                    if(page3 == 1){
                        pddList.clear();
                    }
                    PddCollectResult pddCollectResult = (PddCollectResult) resultInfo;
                    List<PddCollectResult.GoodsBean> list = pddCollectResult.data.list;
                    pddList.addAll(list);
                    pddAdapter.notifyDataSetChanged();
                } else if (page3 > 1) {
                    page3--;
                }
            }
        }, 1002);
    }

    /**
     * 唯品会
     */

    private void getVipCollect(){
        RequestParams params = new RequestParams();
        params.put("p",page4);
        params.put("per",6);
        HttpUtils.post(Constants.GETVIP_COLLECT_LIST, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A transport failure shows the raw response text, stops both indicators, and
                // rolls page4 back if this was a load-more.
                showToast(responseString);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (page4 > 1) {
                    page4--;
                }
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject object = new JSONObject(responseString);
                    int code = object.getInt("code");
                    if(code==0){
                        JSONObject data = object.getJSONObject("data");
                        // goods_allid holds the ids for the whole page as one string. An empty
                        // value means there is nothing on this page: a notice is shown, and on
                        // page 1 the existing rows are cleared.
                        String goods_allid = data.getString("goods_allid");
                        if("".equals(goods_allid)){
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            T.showShort(CollectionActivity.this,wordStr.goods_collection_3);
                            if(page4 == 1){
                                vipList.clear();
                            }
                            vipAdapter.notifyDataSetChanged();
                            return;
                        }
                        // On this path the indicators stay running; getGoodsMsgRequest finishes
                        // them when the detail request completes.
                        getGoodsMsgRequest(goods_allid);
                    }else{
                        // A non-zero code stops the indicators, rolls back the page and shows the
                        // server's msg.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (page4 > 1) {
                            page4--;
                        }
                        showToast(object.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts the id string from getVipCollect as goods_id and parses the reply as
     * Response<VIPBean>. It fills vipList, clearing it first when page4 is 1.
     */
    private void getGoodsMsgRequest(String goodIds){
        RequestParams params = new RequestParams();
        params.put("goods_id",goodIds);

        HttpUtils.post(Constants.GET_VIP_GOOD_DETAIL, params, new onOKJsonHttpResponseHandler<VIPBean>(new TypeToken<Response<VIPBean>>() {}) {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showToast(responseString);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (page4 > 1) {
                    page4--;
                }
            }

            @Override
            public void onSuccess(int statusCode, Response<VIPBean> response) {
                // Success appends the returned list. Failure rolls page4 back and shows the server
                // message. Both indicators are finished after either branch.
                if (response.isSuccess()) {
                    if(page4 == 1){
                        vipList.clear();
                    }
                    List<VIPBean> list = response.getData().getList();
                    vipList.addAll(list);
                    vipAdapter.notifyDataSetChanged();
                }else{
                    if (page4 > 1) {
                        page4--;
                    }
                    showToast(response.getMsg());
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

        });
    }


    /**
     * 获取自营列表
     */
    private void getSelfShopData() {

        GetSelfGoodsReqDto dto = new GetSelfGoodsReqDto();
        dto.page = page0;
        dto.limit = 10;
        UserHttpUtils.getSelfGoods(dto, new CallBack() {
            @Override
            public void onRequested(ResultInfo resultInfo, Object obj) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (resultInfo.isSucceed()) {
                    // Clearing only on page 1 means a refresh replaces the list while load-more
                    // appends to it.
                    if (page0 == 1) {
                        selfChildtBeans.clear();
                    }
                    SelfGoodsResult result = (SelfGoodsResult)resultInfo;
                    List<SelfGoodsResult.GoodsBean> lists = result.data.list;
                    selfChildtBeans.addAll(lists);
                    selfAdapter.notifyDataSetChanged();
                } else if (page0 > 1) {
                    page0--;
                }
            }
        }, 1002);

    }

    /**
     * 获取淘宝列表
     */
    private void getTbkListRequst() {
        RequestParams params = new RequestParams();
        params.put("page", page1);
        params.put("limit", 10 );
        HttpUtils.post(Constants.MESSAGE_GOODSCOLLECT_GETCOLLECTLIST_URL, params, new onOKJsonHttpResponseHandler<TaobaoGuestBean>(new TypeToken<Response<TaobaoGuestBean>>() {}) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showToast(responseString);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (page1 > 1) {
                    page1--;
                }
            }

            @Override
            public void onSuccess(int statusCode, Response<TaobaoGuestBean> response) {
                // On a failed response, HttpErrorHand.inspectRequest gets the code and message,
                // and page1 is rolled back if this was a load-more.
                if (response.isSuccess()) {
                    List<TaobaoGuestBean.TaobaoGuesChildtBean> taobaoGuestBeans = response.getData().getList();
                    if (page1 == 1) {
                        taobaoGuesChildtBeans.clear();
                    }
                    taobaoGuesChildtBeans.addAll(taobaoGuestBeans);
                } else {
                    if (page1 > 1) {
                        page1--;
                    }
                    HttpErrorHand.inspectRequest(response.getCode(), response.getMsg());
                }
                // The adapter is notified on both outcomes. The indicators are finished only when
                // refreshLayout exists.
                shopRecyclerAdapter.notifyDataSetChanged();
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * 取消收藏
     */
    private void cancelCollectRequest(final int type, final int position) {
        RequestParams params = new RequestParams();
        // The id sent depends on type: self, pdd and jd goods_id, tb num_iid, vip getGoodsId. The
        // position is captured at tap time and used again on success.
        params.put("goods_id", type == 0 ? selfChildtBeans.get(position).goods_id : type == 1 ? taobaoGuesChildtBeans.get(position).getNum_iid() : type == 2 ? pddList.get(position).goods_id : type == 3 ? jdList.get(position).goods_id : vipList.get(position).getGoodsId());
        // Only the self endpoint gets an extra "type" parameter set to "cancel"; the other
        // endpoints receive goods_id alone.
        if (type == 0) {
            params.put("type", "cancel");
        }
        // The endpoint comes from the same type chain as the id. For example, type 3 posts a jd
        // goods_id to DE_COLLECT_JD_GOOD.
        HttpUtils.post(type == 0 ? Constants.GOODSCOLLECT_COLLECT : type == 1 ? Constants.MESSAGE_GOODSCOLLECT_CANCELCOLLECT_URL : type == 2 ? Constants.DE_COLLECT_PDD_GOOD : type == 3 ? Constants.DE_COLLECT_JD_GOOD : Constants.DE_COLLECT_VIP_GOOD, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showToast(responseString);
            }

            @Override
            public void onStart() {
                super.onStart();
                // A loading dialog covers the request; onFinish closes it after either success or
                // failure.
                showLoadingDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeLoadingDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    // On code 0, the row at the captured position is removed, its adapter is
                    // notified, and that list's open swipe menu is closed. Any other code only
                    // shows msg.
                    if (code == 0) {
                        if(type == 0){
                            selfChildtBeans.remove(position);
                            selfAdapter.notifyDataSetChanged();
                            recyclerViewSelf.closeMenu();
                        }else if (type ==1) {
                            taobaoGuesChildtBeans.remove(position);
                            shopRecyclerAdapter.notifyDataSetChanged();
                            recyclerView.closeMenu();
                        } else if (type == 2) {
                            pddList.remove(position);
                            pddAdapter.notifyDataSetChanged();
                            recyclerViewPdd.closeMenu();
                        }else if (type == 3) {
                            jdList.remove(position);
                            jdAdapterList.notifyDataSetChanged();
                            recyclerViewJd.closeMenu();
                        } else {
                            vipList.remove(position);
                            vipAdapter.notifyDataSetChanged();
                            recyclerViewVip.closeMenu();
                        }
                    } else {
                        showToast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
