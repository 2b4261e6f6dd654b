/*
 * Shows one paged list of orders, drawn from one of four sources, inside a pull-to-refresh layout.
 * The caller sets the source, scope and status filter through the setters, then calls loadData,
 * which starts an automatic refresh. The refresh listener resets to page 1, shows only the list
 * for the current source, clears it, and dispatches to that source's loader. Load-more moves to
 * the next page and dispatches the same way. Each loader posts the shared paging and filter state,
 * then either replaces or appends the adapter data, decides whether more pages exist, and shows or
 * hides the empty view.
 */
package com.pelvarel.main.my.orderdetails.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.commonbase.utils.L;
import com.example.commonbase.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.pelvarel.main.R;
import com.pelvarel.main.bean.JdOrderBean;
import com.pelvarel.main.bean.OrderGuestNewBean;
import com.pelvarel.main.bean.PddOrderBean;
import com.pelvarel.main.bean.Response;
import com.pelvarel.main.common.CommonUtils;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.pelvarel.main.https.onOKJsonHttpResponseHandler;
import com.pelvarel.main.my.orderdetails.JdOrderAdpter2;
import com.pelvarel.main.my.orderdetails.MyOrderActivity2;
import com.pelvarel.main.my.orderdetails.PddOrderAdpter2;
import com.pelvarel.main.my.orderdetails.SelfOrderAdpter2;
import com.pelvarel.main.my.orderdetails.TaoBaoAdpter;
import com.pelvarel.main.my.orderdetails.bean.GoodsBean;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class OrderViewHolder extends AbsCommonViewHolder {
    /**
     * One list per source; after resetPage, only the list for mCurrentGoodForm is visible and the
     * other three are INVISIBLE.
     */
    private RecyclerView recyclerView_self, recyclerView_pdd, recyclerView_jd, recyclerView_tb;

    private SelfOrderAdpter2 selfOrderAdpter;

    private JdOrderAdpter2 jdOrderAdpter;
    private TaoBaoAdpter taoBaoAdpter;
    private PddOrderAdpter2 pddAdpter;
    private SmartRefreshLayout refresh_layout;
    /**
     * page is 1-based and shared by all four loaders; pageNum is sent as "per" and compared with
     * the size of each returned list to tell whether another page may exist.
     */
    private int page = 1, pageNum = 10;
    /**
     * Holds the result of the last response: true only when that page came back full; it is pushed
     * to setEnableLoadMore after every reply.
     */
    private boolean isLoadMore;
    private TextView tv_empty_title;
    /**
     * Shown when the current adapter holds no rows after a successful reply, and hidden again by
     * resetPage.
     */
    private ViewGroup empty;

    public OrderViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_order;
    }

    /**
     * All three filters stay -1 until set; no switch case or if-branch matches -1, so with
     * mCurrentGoodForm at -1 a refresh hides every list and makes no request.
     */
    private int mOrderType = -1;//1我的 2直邀 3间邀 其他团队
    private int mCurrentGoodForm = -1;// 0自营 1淘宝 2拼多多 3京东
    private int mCurrentGoodType = -1;// 0全部 1已付款 2已结算 3已失效

    /**
     * The setters only store values; nothing is reloaded until the next refresh, so set all three
     * before calling loadData.
     */
    public void setOrderType(int orderType) {
        mOrderType = orderType;
    }

    public void setCurrentGoodForm(int currentGoodForm) {
        mCurrentGoodForm = currentGoodForm;
    }

    public void setCurrentGoodType(int currentGoodType) {
        mCurrentGoodType = currentGoodType;
    }

    @Override
    public void init() {
        // Views come from R.layout.view_order; the empty title is filled once here from the shared
        // word strings.
        tv_empty_title = findViewById(R.id.tv_empty_title);
        empty = findViewById(R.id.empty);
        tv_empty_title.setText(wordStr.mall_order_14);
        refresh_layout = findViewById(R.id.refresh_layout);
        recyclerView_self = findViewById(R.id.recyclerView_self);
        recyclerView_tb = findViewById(R.id.recyclerView_tb);
        recyclerView_pdd = findViewById(R.id.recyclerView_pdd);
        recyclerView_jd = findViewById(R.id.recyclerView_jd);

        // Pull-to-refresh (or autoRefresh from loadData) always starts over: resetPage must run
        // before the loader so that page is 1 and the loader replaces rather than appends.
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                resetPage();
                switch (mCurrentGoodForm) {
                    case 0:
                        loadDataSelf();
                        break;
                    case 1:
                        loadDataTabao();
                        break;
                    case 2:
                        loadDataPdd();
                        break;
                    case 3:
                        loadDataJd();
                        break;
                }
            }
        });
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request; if there is no network,
                // finishWithoutNetwork steps it back so the same page is requested on the next
                // try.
                page++;
                switch (mCurrentGoodForm) {
                    case 0:
                        loadDataSelf();
                        break;
                    case 1:
                        loadDataTabao();
                        break;
                    case 2:
                        loadDataPdd();
                        break;
                    case 3:
                        loadDataJd();
                        break;
                }

            }
        });
        // Each source has its own adapter and list because the loaders deliver different bean
        // types; each adapter is bound to its list once here and reused across refreshes.
        selfOrderAdpter = new SelfOrderAdpter2(mContext);
        recyclerView_self.setLayoutManager(new LinearLayoutManager(mContext));
        selfOrderAdpter.bindToRecyclerView(recyclerView_self);

        taoBaoAdpter = new TaoBaoAdpter(mContext);
        recyclerView_tb.setLayoutManager(new LinearLayoutManager(mContext));
        taoBaoAdpter.bindToRecyclerView(recyclerView_tb);

        pddAdpter = new PddOrderAdpter2(mContext);
        recyclerView_pdd.setLayoutManager(new LinearLayoutManager(mContext));
        pddAdpter.bindToRecyclerView(recyclerView_pdd);

        jdOrderAdpter = new JdOrderAdpter2(mContext);
        recyclerView_jd.setLayoutManager(new LinearLayoutManager(mContext));
        jdOrderAdpter.bindToRecyclerView(recyclerView_jd);
    }

    /**
     * Plain accessors for the three filter values set through the setters above.
     */
    public int getmOrderType() {
        return mOrderType;
    }

    public int getmCurrentGoodForm() {
        return mCurrentGoodForm;
    }

    public int getmCurrentGoodType() {
        return mCurrentGoodType;
    }

    /**
     * Prepares a fresh first page: hides the empty view and every list, then shows and clears only
     * the one for the current source. For example, with mCurrentGoodForm 2 only recyclerView_pdd
     * is made visible and emptied.
     */
    private void resetPage() {
        page = 1;
        empty.setVisibility(View.GONE);
        recyclerView_self.setVisibility(View.INVISIBLE);
        recyclerView_tb.setVisibility(View.INVISIBLE);
        recyclerView_pdd.setVisibility(View.INVISIBLE);
        recyclerView_jd.setVisibility(View.INVISIBLE);
        switch (mCurrentGoodForm) {
            case 0:
                recyclerView_self.setVisibility(View.VISIBLE);
                // Clearing with an empty list stops rows from a previous filter from showing while
                // the new request is pending.
                selfOrderAdpter.setNewData(new ArrayList<>());
                break;
            case 1:
                recyclerView_tb.setVisibility(View.VISIBLE);
                taoBaoAdpter.setNewData(new ArrayList<>());
                break;
            case 2:
                recyclerView_pdd.setVisibility(View.VISIBLE);
                pddAdpter.setNewData(new ArrayList<>());
                break;
            case 3:
                recyclerView_jd.setVisibility(View.VISIBLE);
                jdOrderAdpter.setNewData(new ArrayList<>());
                break;
        }
    }

    @Override
    public void loadData() {
        // refresh_layout is assigned only in init, so before init this call does nothing beyond
        // the log line.
        if (refresh_layout != null) {
            refresh_layout.autoRefresh();
        }
        // Logs the selected source, scope and status as text; it runs as soon as the refresh is
        // requested, not after data arrives.
        L.e("加载->" + (mCurrentGoodForm == 0 ? "自营订单" : (mCurrentGoodForm == 1 ? "淘宝" : (mCurrentGoodForm == 2 ? "拼多多" : "京东"))) + "->" + (mOrderType == 1 ? "我的订单" : (mOrderType == 2 ? "直邀订单" : (mOrderType == 3 ? "间邀订单" : "团队订单"))) + "->" + (mCurrentGoodType == 0 ? "全部" : (mCurrentGoodType == 1 ? "已付款" : (mCurrentGoodType == 2 ? "已结算" : "已失效"))) + "->");
    }


    /**
     * Used when a request is skipped for lack of network: both indicators are stopped because it
     * is not known whether a refresh or a load-more started it. Page never drops below 1; for
     * example, a load-more from page 2 to 3 is undone back to 2, while a refresh at page 1 stays
     * at 1.
     */
    private void finishWithoutNetwork() {
        refresh_layout.finishRefresh();
        refresh_layout.finishLoadMore();
        if (page > 1) {
            page--;
        }
    }

    private void loadDataTabao() {
        // Without a network connection, a toast is shown, the indicators are finished and no
        // request is made.
        if (!CommonUtils.isNetworkAvailable()) {
            ToastUtil.showCenterTips(mContext, wordStr.error_network);
            finishWithoutNetwork();
            return;
        }
        RequestParams params = new RequestParams();
        // The token comes from shared preferences with an empty-string default, so a request is
        // still sent when none is stored.
        params.put("token", SPUtils.getStringData(mContext, "token", ""));
        // The status filter is turned into the server's tk_status: type 0 sends an empty value and
        // types 1 to 3 send fixed codes. A type of -1 puts no tk_status at all.
        if (mCurrentGoodType == 0) {
            params.put("tk_status", "");
        } else if (mCurrentGoodType == 1) {
            params.put("tk_status", "12");
        } else if (mCurrentGoodType == 2) {
            params.put("tk_status", "3");
        } else if (mCurrentGoodType == 3) {
            params.put("tk_status", "13");
        }
        // p and per carry the shared paging state and type carries the order scope; all three are
        // read at call time, so a later change to page does not affect this request.
        params.put("p", page);
        params.put("per", pageNum);
        params.put("type", mOrderType);
        // The anonymous TypeToken subclass keeps the generic type Response<OrderGuestNewBean> at
        // runtime so the handler can parse the JSON into it.
        HttpUtils.post(Constants.GET_ORDER_LIST_NEW, params, new onOKJsonHttpResponseHandler<OrderGuestNewBean>(new TypeToken<Response<OrderGuestNewBean>>() {
        }) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On transport failure both indicators are stopped and load-more is switched off;
                // page is not stepped back here.
                refresh_layout.finishRefresh();
                refresh_layout.finishLoadMore();
                isLoadMore = false;
                ToastUtil.showCenterTips(mContext, responseString);
                refresh_layout.setEnableLoadMore(isLoadMore);
            }

            @Override
            public void onSuccess(int statusCode, Response<OrderGuestNewBean> response) {
                // Both indicators are finished on every reply, because either a refresh or a
                // load-more may have sent this request.
                refresh_layout.finishRefresh();
                refresh_layout.finishLoadMore();
                if (response.isSuccess()) {
                    if (response != null && response.getData() != null && response.getData().getList() != null) {
                        // Whether another page exists is judged by size alone: with pageNum 10, a
                        // list of 10 keeps load-more on and a list of 7 turns it off. If the list
                        // is null, isLoadMore keeps its previous value.
                        isLoadMore = response.getData().getList().size() == pageNum;
                        // Page 1 replaces the adapter contents; any later page is appended to the
                        // rows already shown.
                        if (page == 1) {
                            taoBaoAdpter.setNewData(response.getData().getList());
                        } else {
                            taoBaoAdpter.addData(response.getData().getList());
                        }
                    }
                    refresh_layout.setEnableLoadMore(isLoadMore);
                    // The empty view depends on the adapter's total data, not on this page, so an
                    // empty later page leaves the earlier rows showing.
                    if (taoBaoAdpter != null && taoBaoAdpter.getData() != null && taoBaoAdpter.getData().size() > 0) {
                        empty.setVisibility(View.GONE);
                    } else {
                        empty.setVisibility(View.VISIBLE);
                    }
                } else {
                    isLoadMore = false;
                    refresh_layout.setEnableLoadMore(isLoadMore);
                    // One specific server message closes the host screen instead of showing a
                    // toast; the cast requires mContext to be a MyOrderActivity2. Any other
                    // message is shown as a toast, and a null message shows nothing.
                    if (response.getMsg() != null) {
                        if (wordStr.bind_zhifubao_2.equals(response.getMsg())) {
                            ((MyOrderActivity2) mContext).finish();
                        } else {
                            ToastUtil.showCenterTips(mContext, response.getMsg());
                        }
                    }
                }
            }
        });
    }

    /**
     * Same flow as the Taobao loader, but it posts to the PDD endpoint, sends the status as
     * order_status with its own codes, fills pddAdpter, and adds the token after the paging
     * fields.
     */
    private void loadDataPdd() {
        if (!CommonUtils.isNetworkAvailable()) {
            ToastUtil.showCenterTips(mContext, wordStr.error_network);
            finishWithoutNetwork();
            return;
        }
        RequestParams params = new RequestParams();
        // Type 0 sends an empty order_status and types 1 to 3 send this source's fixed codes; -1
        // sends none.
        if (mCurrentGoodType == 0) {
            params.put("order_status", "");
        } else if (mCurrentGoodType == 1) {
            params.put("order_status", "0");
        } else if (mCurrentGoodType == 2) {
            params.put("order_status", "5");
        } else if (mCurrentGoodType == 3) {
            params.put("order_status", "4");
        }
        params.put("p", page);
        params.put("per", pageNum);
        params.put("type", mOrderType);
        params.put("token", SPUtils.getStringData(mContext, "token", ""));
        HttpUtils.post(Constants.GET_PDD_ORDER, params, new onOKJsonHttpResponseHandler<PddOrderBean>(new TypeToken<Response<PddOrderBean>>() {
        }) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                refresh_layout.finishRefresh();
                refresh_layout.finishLoadMore();
                isLoadMore = false;
                ToastUtil.showCenterTips(mContext, responseString);
                refresh_layout.setEnableLoadMore(isLoadMore);
            }

            @Override
            public void onSuccess(int statusCode, Response<PddOrderBean> response) {
                refresh_layout.finishRefresh();
                refresh_layout.finishLoadMore();
                if (response.isSuccess()) {
                    // With pageNum 10, a full list of 10 leaves load-more enabled; a shorter list
                    // disables it.
                    if (response != null && response.getData() != null && response.getData().getList() != null) {
                        isLoadMore = response.getData().getList().size() == pageNum;
                        if (page == 1) {
                            pddAdpter.setNewData(response.getData().getList());
                        } else {
                            pddAdpter.addData(response.getData().getList());
                        }
                    }
                    refresh_layout.setEnableLoadMore(isLoadMore);
                    // The empty view reflects every row held by pddAdpter, counting earlier pages.
                    if (pddAdpter != null && pddAdpter.getData() != null && pddAdpter.getData().size() > 0) {
                        empty.setVisibility(View.GONE);
                    } else {
                        empty.setVisibility(View.VISIBLE);
                    }
                } else {
                    isLoadMore = false;
                    refresh_layout.setEnableLoadMore(isLoadMore);
                    if (response.getMsg() != null) {
                        // As in the other loaders, this message finishes the MyOrderActivity2
                        // host; other non-null messages become a toast.
                        if (wordStr.bind_zhifubao_2.equals(response.getMsg())) {
                            ((MyOrderActivity2) mContext).finish();
                        } else {
                            ToastUtil.showCenterTips(mContext, response.getMsg());
                        }
                    }
                }
            }
        });
    }

    /**
     * Same flow for the JD endpoint and jdOrderAdpter; no token parameter is put in this request.
     */
    private void loadDataJd() {
        if (!CommonUtils.isNetworkAvailable()) {
            ToastUtil.showCenterTips(mContext, wordStr.error_network);
            finishWithoutNetwork();
            return;
        }
        RequestParams params = new RequestParams();
        // Both type 0 and type 3 send an empty order_status here, so the server gets the same
        // status filter for both; types 1 and 2 send fixed codes.
        if (mCurrentGoodType == 0) {
            params.put("order_status", "");
        } else if (mCurrentGoodType == 1) {
            params.put("order_status", "16");
        } else if (mCurrentGoodType == 2) {
            params.put("order_status", "18");
        } else if (mCurrentGoodType == 3) {
            params.put("order_status", "");
        }
        params.put("p", page);
        params.put("per", pageNum);
        params.put("type", mOrderType);
        HttpUtils.post(Constants.GETJD_ORDERLIST, params, new onOKJsonHttpResponseHandler<JdOrderBean>(new TypeToken<Response<JdOrderBean>>() {
        }) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                refresh_layout.finishRefresh();
                refresh_layout.finishLoadMore();
                isLoadMore = false;
                ToastUtil.showCenterTips(mContext, responseString);
                refresh_layout.setEnableLoadMore(isLoadMore);
            }

            @Override
            public void onSuccess(int statusCode, Response<JdOrderBean> response) {
                refresh_layout.finishRefresh();
                refresh_layout.finishLoadMore();
                if (response.isSuccess()) {
                    if (response != null && response.getData() != null && response.getData().getList() != null) {
                        // For example, 10 items against a pageNum of 10 keep load-more on, and 4
                        // items turn it off.
                        isLoadMore = response.getData().getList().size() == pageNum;
                        if (page == 1) {
                            jdOrderAdpter.setNewData(response.getData().getList());
                        } else {
                            jdOrderAdpter.addData(response.getData().getList());
                        }
                    }
                    refresh_layout.setEnableLoadMore(isLoadMore);
                    // The empty view is decided from jdOrderAdpter's full contents after the
                    // replace or append.
                    if (jdOrderAdpter != null && jdOrderAdpter.getData() != null && jdOrderAdpter.getData().size() > 0) {
                        empty.setVisibility(View.GONE);
                    } else {
                        empty.setVisibility(View.VISIBLE);
                    }
                } else {
                    isLoadMore = false;
                    refresh_layout.setEnableLoadMore(isLoadMore);
                    if (response.getMsg() != null) {
                        if (wordStr.bind_zhifubao_2.equals(response.getMsg())) {
                            ((MyOrderActivity2) mContext).finish();
                        } else {
                            ToastUtil.showCenterTips(mContext, response.getMsg());
                        }
                    }
                }
            }
        });
    }

    /**
     * Same flow for the source-0 orders, posting to SELF_ORDER_LIST and filling selfOrderAdpter
     * with GoodsBean lists.
     */
    private void loadDataSelf() {
        if (!CommonUtils.isNetworkAvailable()) {
            ToastUtil.showCenterTips(mContext, wordStr.error_network);
            finishWithoutNetwork();
            return;
        }
        RequestParams params = new RequestParams();
        // Type 0 sends an empty order_status and types 1 to 3 map to this endpoint's own fixed
        // codes; -1 sends none.
        if (mCurrentGoodType == 0) {
            params.put("order_status", "");
        } else if (mCurrentGoodType == 1) {
            params.put("order_status", "2");
        } else if (mCurrentGoodType == 2) {
            params.put("order_status", "3");
        } else if (mCurrentGoodType == 3) {
            params.put("order_status", "7");
        }
        params.put("p", page);
        params.put("per", pageNum);
        params.put("type", mOrderType);
        params.put("token", SPUtils.getStringData(mContext, "token", ""));
        HttpUtils.post(Constants.SELF_ORDER_LIST, params, new onOKJsonHttpResponseHandler<GoodsBean>(new TypeToken<Response<GoodsBean>>() {
        }) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                refresh_layout.finishRefresh();
                refresh_layout.finishLoadMore();
                isLoadMore = false;
                ToastUtil.showCenterTips(mContext, responseString);
                refresh_layout.setEnableLoadMore(isLoadMore);
            }

            @Override
            public void onSuccess(int statusCode, Response<GoodsBean> response) {
                refresh_layout.finishRefresh();
                refresh_layout.finishLoadMore();
                if (response.isSuccess()) {
                    if (response != null && response.getData() != null && response.getData().getList() != null) {
                        // Reaching exactly pageNum items keeps load-more enabled, and anything
                        // fewer ends paging for this filter.
                        isLoadMore = response.getData().getList().size() == pageNum;
                        if (page == 1) {
                            selfOrderAdpter.setNewData(response.getData().getList());
                        } else {
                            selfOrderAdpter.addData(response.getData().getList());
                        }
                    }
                    refresh_layout.setEnableLoadMore(isLoadMore);
                    // The empty view appears only when selfOrderAdpter holds no rows at all after
                    // this reply.
                    if (selfOrderAdpter != null && selfOrderAdpter.getData() != null && selfOrderAdpter.getData().size() > 0) {
                        empty.setVisibility(View.GONE);
                    } else {
                        empty.setVisibility(View.VISIBLE);
                    }
                } else {
                    isLoadMore = false;
                    refresh_layout.setEnableLoadMore(isLoadMore);
                    if (response.getMsg() != null) {
                        // This message closes the MyOrderActivity2 host; any other non-null
                        // message is shown as a toast and the list is left unchanged.
                        if (wordStr.bind_zhifubao_2.equals(response.getMsg())) {
                            ((MyOrderActivity2) mContext).finish();
                        } else {
                            ToastUtil.showCenterTips(mContext, response.getMsg());
                        }
                    }
                }
            }
        });
    }
}
