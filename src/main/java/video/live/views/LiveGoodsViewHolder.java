/*
 * Shows a paged, pull-to-refresh list of goods that can be picked for a live room, taken from one
 * source chosen when the holder is built: the own shop (SELF), or the TB, JD, PDD or VIP
 * collection lists. init wires the RecyclerView, the adapter and the refresh layout. loadData
 * first shows the list LiveGoodsManager already holds for the source, and otherwise starts a
 * refresh. Refresh and load-more send the request for the current source; its callback clears
 * liveGoodsBeans on page 1, appends the new items and redraws. Picking goes through
 * LiveGoodsManager, and a GoodsOrderChangeEvent from EventBus redraws the list between init and
 * onDestroy.
 */
package video.live.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
import com.example.commonbase.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvarel.main.R;
import com.pelvarel.main.bean.Response;
import com.pelvarel.main.bean.TaobaoGuestBean;
import com.pelvarel.main.bean.VIPBean;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.pelvarel.main.https.onOKJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import cz.msebera.android.httpclient.Header;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import video.live.adapter.LiveGoodsAddAdapter2;
import video.live.bean.goods.jd.JdGoods;
import video.live.bean.goods.jd.JdGoodsResult;
import video.live.bean.req.GetSelfGoodsReqDto;
import video.live.bean.res.LiveGoodsBean;
import video.live.bean.res.PddCollectResult;
import video.live.bean.res.SelfGoodsResult;
import video.live.event.GoodsOrderChangeEvent;
import video.live.http.UserHttpUtils;
import video.live.manager.LiveGoodsManager;

/**
 * 直播间内商品选择列表
 */
public class LiveGoodsViewHolder extends AbsLiveGoodsViewHolder {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Backing list shared with the adapter; fetch callbacks change it in place and then call
     * notifyDataSetChanged.
     */
    private List<LiveGoodsBean> liveGoodsBeans;
    private LiveGoodsAddAdapter2 adapter;
    /**
     * Current page, 1-based; refresh sets it to 1 and load-more adds one, and callbacks read it to
     * decide whether to clear the list first.
     */
    private int page = 1;
    private Handler handler;
    private DecimalFormat df;
    private Gson gson;
    /**
     * A label that matches none of the four platform labels in the constructor keeps this default
     * SELF code.
     */
    public int goodsSource = GOODS_SOURCE_SELF; //商品来源，0-自营，1-淘宝，2-京东，3-拼多多，4-唯品会

    public static final int GOODS_SOURCE_SELF = 0;
    public static final int GOODS_SOURCE_TB = 1;
    public static final int GOODS_SOURCE_JD = 2;
    public static final int GOODS_SOURCE_PDD = 3;
    public static final int GOODS_SOURCE_VIP = 4;


    public LiveGoodsViewHolder(Context context, ViewGroup parentView, String wordStr) {
        super(context, parentView);
        // The parameter wordStr hides the inherited field, so this.wordStr is the label table and
        // wordStr is the passed label; the label must be non-null because equals is called on it.
        if(wordStr.equals(this.wordStr.platform_1)){
            goodsSource = GOODS_SOURCE_SELF;
        }else if(wordStr.equals(this.wordStr.platform_2)){
            goodsSource = GOODS_SOURCE_TB;
        }else if(wordStr.equals(this.wordStr.platform_3)){
            goodsSource = GOODS_SOURCE_JD;
        }else if(wordStr.equals(this.wordStr.platform_4)){
            goodsSource = GOODS_SOURCE_PDD;
        }
    }

    @Override
    protected int getLayoutId() {return R.layout.view_goods_list_page;}

    @Override
    public void init() {
        // Registration here is paired with unregister in onDestroy; onGoodsOrderChange gets events
        // only between the two calls.
        EventBus.getDefault().register(this);
        liveGoodsBeans = new ArrayList<>();
        df = new DecimalFormat("0.00");
        gson = new Gson();
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if(adapter != null){
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    adapter.notifyDataSetChanged();
                }
                super.handleMessage(msg);
            }
        };

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter holds the same liveGoodsBeans instance, so later addAll or clear calls reach
        // it once notifyDataSetChanged runs.
        adapter = new LiveGoodsAddAdapter2(mContext, liveGoodsBeans, new LiveGoodsAddAdapter2.CheckListener() {
            @Override
            public void onCheck(LiveGoodsBean bean) {
                // Own-shop goods with an inventory of zero or less are refused with a toast before
                // any selection change.
                if(bean.goodsFrom().equals("self")){
                    // The cast relies on goodsFrom() returning "self" only for
                    // SelfGoodsResult.GoodsBean items.
                    if(((SelfGoodsResult.GoodsBean)bean).inventory <= 0) {
                        ToastUtil.showCenterTips(mContext, wordStr.mall_order_45);
                        return;
                    }
                }

                // A negative index means the item is not picked yet, so it is added and the rows
                // redrawn; a picked item is removed only when isCancelSelect allows it, otherwise
                // a toast is shown.
                if(LiveGoodsManager.getInstance().goodsSelectIndex(bean) < 0){
                    LiveGoodsManager.getInstance().addGoods(bean);
                    adapter.notifyDataSetChanged();
                }else{
                    if(LiveGoodsManager.getInstance().isCancelSelect(bean)){
                        LiveGoodsManager.getInstance().removeGoods(bean);
                    }else{
                        ToastUtil.showShortCenter(LiveGoodsViewHolder.this.wordStr.live_str_76);
                    }
                }

            }
        });
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to page 1 makes the callback clear the old items before adding the
                // first page.
                page = 1;
                if(goodsSource == GOODS_SOURCE_SELF){
                    getSelfShopData();
                }else if(goodsSource == GOODS_SOURCE_PDD){
                    getPddCollect();
                }else{
                    // The "p" and "per" params, 6 per page, serve the TB and VIP requests; TB also
                    // gets "page" and "limit", while JD takes the page number directly.
                    RequestParams params = new RequestParams();
                    params.put("p", page);
                    params.put("per", 6);
                    switch (goodsSource){
                        case GOODS_SOURCE_TB:
                            params.put("page", page);
                            params.put("limit", 6);
                            getTbkListRequst(params);
                            break;
                        case GOODS_SOURCE_JD:
                            getJdCollect(page);
                            break;
                        case GOODS_SOURCE_VIP:
                            getVipCollect(params);
                            break;
                    }
                }
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number rises before the request, so the callback sees page > 1 and
                // appends instead of clearing.
                page++;
                if(goodsSource == GOODS_SOURCE_SELF){
                    getSelfShopData();
                }else if(goodsSource == GOODS_SOURCE_PDD){
                    getPddCollect();
                }else{
                    RequestParams params = new RequestParams();
                    params.put("p", page);
                    params.put("per", 6);
                    switch (goodsSource){
                        case GOODS_SOURCE_TB:
                            // A full last page leaves the list size a multiple of 6: with 12 items
                            // page 3 is requested, but with 10 items the last page was short, so
                            // the page goes back by one and the spinner stops with no request.
                            if(liveGoodsBeans.size()%6 == 0){
                                getTbkListRequst(params);
                            }else{
                                page--;
                                refreshLayout.finishLoadMore();
                            }

                            break;
                        case GOODS_SOURCE_JD:
                            getJdCollect(page);
                            break;
                        case GOODS_SOURCE_VIP:
                            getVipCollect(params);
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void loadData() {
        // Clearing first keeps a cached list from being added twice on a second call.
        if(liveGoodsBeans != null) liveGoodsBeans.clear();
        switch (goodsSource){
            case GOODS_SOURCE_SELF:
                // If the manager already holds items for this source, they are shown with no
                // request; a null or empty list calls autoRefresh, which runs onRefresh above.
                if(LiveGoodsManager.getInstance().getZyList() != null && LiveGoodsManager.getInstance().getZyList().size() > 0){
                    liveGoodsBeans.addAll(LiveGoodsManager.getInstance().getZyList());
                    adapter.notifyDataSetChanged();
                }else{
                    refreshLayout.autoRefresh();
                }
                break;
            case GOODS_SOURCE_JD:
                if(LiveGoodsManager.getInstance().getJdList() != null && LiveGoodsManager.getInstance().getJdList().size() > 0){
                    liveGoodsBeans.addAll(LiveGoodsManager.getInstance().getJdList());
                    adapter.notifyDataSetChanged();
                }else{
                    refreshLayout.autoRefresh();
                }
                break;
            case GOODS_SOURCE_PDD:
                if(LiveGoodsManager.getInstance().getPddList() != null && LiveGoodsManager.getInstance().getPddList().size() > 0){
                    liveGoodsBeans.addAll(LiveGoodsManager.getInstance().getPddList());
                    adapter.notifyDataSetChanged();
                }else{
                    refreshLayout.autoRefresh();
                }
                break;

            case GOODS_SOURCE_TB:
                if(LiveGoodsManager.getInstance().getTbList() != null && LiveGoodsManager.getInstance().getTbList().size() > 0){
                    liveGoodsBeans.addAll(LiveGoodsManager.getInstance().getTbList());
                    adapter.notifyDataSetChanged();
                }else{
                    refreshLayout.autoRefresh();
                }
                break;

            case GOODS_SOURCE_VIP:
                if(LiveGoodsManager.getInstance().getVipList() != null && LiveGoodsManager.getInstance().getVipList().size() > 0){
                    liveGoodsBeans.addAll(LiveGoodsManager.getInstance().getVipList());
                    adapter.notifyDataSetChanged();
                }else{
                    refreshLayout.autoRefresh();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Stops both spinners so a failed request does not leave one running, then toasts the raw
     * response text; the null check covers a call made before init has found the layout.
     */
    private void showFailure(String errorMsg) {
        if(refreshLayout != null){
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        ToastUtil.showShortCenter(errorMsg);
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, where the adapter may be notified.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoodsOrderChange(GoodsOrderChangeEvent event){
        if(adapter != null)adapter.notifyDataSetChanged();
    }

    /**
     * Own-shop goods are fetched 10 at a time with request code 0; the page sent is the field's
     * value at call time.
     */
    private void getSelfShopData(){
        GetSelfGoodsReqDto reqDto = new GetSelfGoodsReqDto();
        reqDto.page  = page;
        reqDto.limit = 10;
        UserHttpUtils.getSelfGoods(reqDto, new CallBack() {
            @Override
            public void onRequested(ResultInfo result, Object bean) {
                // The spinners stop before the result is checked, so a failed result ends the
                // spinner with no toast and no list change.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if(result.isSucceed()){
                    if(page == 1)liveGoodsBeans.clear();
                    // The cast assumes getSelfGoods hands back a SelfGoodsResult when it succeeds.
                    List<SelfGoodsResult.GoodsBean> goodsBeans = ((SelfGoodsResult)result).data.list;
                    liveGoodsBeans.addAll(goodsBeans);
                    // The shown list is handed to the manager so a later loadData can show it
                    // without a new request.
                    LiveGoodsManager.getInstance().setZyList(liveGoodsBeans);
                    adapter.notifyDataSetChanged();
                }
            }
        },0);
    }

    private void getTbkListRequst(final RequestParams params) {
        HttpUtils.post(Constants.MESSAGE_GOODSCOLLECT_GETCOLLECTLIST_URL, params, //淘宝收藏商品列表
                new onOKJsonHttpResponseHandler<TaobaoGuestBean>(new TypeToken<Response<TaobaoGuestBean>>() {}) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                        showFailure(responseString);
                    }

                    @Override
                    public void onSuccess(final int statusCode, final Response<TaobaoGuestBean> response) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (response.isSuccess()) {
                            List<TaobaoGuestBean.TaobaoGuesChildtBean> goodsBeans = response.getData().getList();
                            if(page == 1) liveGoodsBeans.clear();
                            liveGoodsBeans.addAll(goodsBeans);
                            LiveGoodsManager.getInstance().setTbList(liveGoodsBeans);
                            adapter.notifyDataSetChanged();

                        } else {
                            // On a non-success response the server message is shown and the list
                            // is left unchanged.
                            ToastUtil.showShortCenter(response.getMsg());
                        }
                    }
                });
    }
    /**
     * The page argument hides the field, so the page == 1 check below uses the value passed in;
     * the token is read from SPUtils under "token", defaulting to an empty string.
     */
    private void getJdCollect(final int page){
        UserHttpUtils.getJdCollectList(SPUtils.getStringData(mContext, "token", ""), page, new CallBack() {
            @Override
            public void onRequested(ResultInfo result, Object bean) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if(result.isSucceed()){
                    List<JdGoods> goodsList = ((JdGoodsResult)result).data.list;
                    if(page == 1)liveGoodsBeans.clear();
                    // A null list still clears page 1 and stores the list in the manager, so an
                    // empty result shows as an empty list.
                    if(goodsList != null){
                        liveGoodsBeans.addAll(goodsList);
                    }
                    LiveGoodsManager.getInstance().setJdList(liveGoodsBeans);
                    adapter.notifyDataSetChanged();
                }
            }
        },1001);
    }

    /**
     * Collected PDD goods are fetched 10 at a time with request code 1002, using the same request
     * type as the own-shop call.
     */
    private void getPddCollect(){
        GetSelfGoodsReqDto reqDto = new GetSelfGoodsReqDto();
        reqDto.page  = page;
        reqDto.limit = 10;
        UserHttpUtils.getPddCollection(reqDto, new CallBack() {
            @Override
            public void onRequested(ResultInfo result, Object bean) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if(result.isSucceed()){
                    if(page == 1)liveGoodsBeans.clear();
                    List<PddCollectResult.GoodsBean> goodsBeans = ((PddCollectResult)result).data.list;
                    liveGoodsBeans.addAll(goodsBeans);
                    adapter.notifyDataSetChanged();
                }
            }
        },1002);
    }

    /**
     * VIP goods take two requests: this one returns the collected goods ids in data.goods_allid,
     * and getGoodsMsgRequest then fetches their details.
     */
    private void getVipCollect(final RequestParams params){
        HttpUtils.post(Constants.GETVIP_COLLECT_LIST, params, //唯品会收藏列表
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                        showFailure(responseString);
                    }

                    @Override
                    public void onSuccess(final int statusCode, final Header[] headers, final String responseString) {
                        // The spinners are finished after the body parses as JSON, or by
                        // showFailure when it does not, and only code 0 changes the list.
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            // A code other than 0 leaves the list as it is with no message.
                            if (jsonObject.getInt("code") == 0) {
                                // When goods_allid is an empty string, a toast is shown and, on
                                // page 1, the old items are cleared and the empty list drawn.
                                if ("".equals(jsonObject.getJSONObject("data").getString("goods_allid"))) {
                                    ToastUtil.showShortCenter(wordStr.video_upload_54);
                                    if(page == 1)liveGoodsBeans.clear();
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // The goods_allid value goes unchanged into the goods_id param
                                    // of the detail request.
                                    String goodsId = jsonObject.getJSONObject("data").getString("goods_allid");
                                    getGoodsMsgRequest(goodsId);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            showFailure(responseString);
                        }
                    }
                });
    }

    /**
     * The detail callback stops no spinner itself; getVipCollect has already stopped them once the
     * first response was parsed.
     */
    private void getGoodsMsgRequest(String goodsId) {
        RequestParams params = new RequestParams();
        params.put("goods_id", goodsId);
        HttpUtils.post(Constants.GET_VIP_GOOD_DETAIL, params,
                new onOKJsonHttpResponseHandler<VIPBean>(new TypeToken<Response<VIPBean>>() {}) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable error) {
                        showFailure(responseString);
                    }

                    @Override
                    public void onSuccess(final int statusCode, final Response<VIPBean> response) {
                        if (response.isSuccess()) {
                            // Clearing only on page 1 lets a later page append its details after
                            // the earlier ones.
                            if(page == 1)liveGoodsBeans.clear();
                            List<VIPBean> goodsBeans = response.getData().getList();
                            // A null list from the detail response adds nothing but still stores
                            // the list and redraws.
                            if(goodsBeans != null){
                                liveGoodsBeans.addAll(goodsBeans);
                            }
                            LiveGoodsManager.getInstance().setVipList(liveGoodsBeans);
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showShortCenter(response.getMsg());
                        }
                    }
                });
    }

}
