/*
 * Searches the user's orders by an entered order number on one of up to four order sources, coded
 * self, tb, pdd and jd in the configuration and picked in a title spinner. main wires the views,
 * fills the spinner from the comma-separated Constants.PLATFORM_SYSTEM, and routes both
 * pull-to-refresh and load-more through currentGoodForm to one of four loaders. Each loader checks
 * the network and the search text, posts the text with page and page size, then fills its own
 * adapter: page 1 replaces the rows and later pages append. The field page is shared state:
 * refresh resets it to 1, load-more raises it before the request, and cancelLoad steps it back
 * when no request is sent.
 */
package video.live.activity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.commonbase.activity.AbsActivity;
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
import com.pelvarel.main.my.orderdetails.PddOrderAdpter2;
import com.pelvarel.main.my.orderdetails.SelfOrderAdpter2;
import com.pelvarel.main.my.orderdetails.TaoBaoAdpter;
import com.pelvarel.main.my.orderdetails.bean.GoodsBean;
import com.pelvarel.main.utils.StringUtils;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.angmarch.views.NiceSpinner;

/**
 * Only the back arrow is registered with this click listener; the spinner, search box and refresh
 * layout use their own anonymous listeners set up in main.
 */
public class OrderSearchActivity extends AbsActivity implements View.OnClickListener {
    /**
     * Title spinner whose entry at position n is dataset.get(n).
     */
    private NiceSpinner tv_title;
    /**
     * Spinner labels in configuration order; the selection handler compares these strings, not
     * positions, to choose currentGoodForm.
     */
    private List<String> dataset = new ArrayList<>();
    private View iv_left;
    private EditText et_search;
    private SmartRefreshLayout refreshLayout;
    /**
     * One list per source; resetPage keeps only the list for currentGoodForm visible.
     */
    private RecyclerView recyclerView_self, recyclerView_tb, recyclerView_pdd, recyclerView_jd;
    /**
     * Selects the source: 0 self, 1 tb, 2 pdd, 3 jd. resetPage and the refresh and load-more
     * switches all read it, so any other value loads nothing.
     */
    public int currentGoodForm = 0;//当前选中的条目下表
    /**
     * 1-based page sent as "p"; load-more raises it and refresh sets it back to 1.
     */
    private int page = 1;//列表首页
    /**
     * Page size sent as "per"; a response with exactly this many rows is taken to mean more may
     * follow.
     */
    private int pageNum = 10;//每页条数
    /**
     * Load-more flag computed from the last response and applied to refreshLayout after each one.
     */
    private boolean isLoadMore;
    private SelfOrderAdpter2 selfOrderAdpter;
    private TaoBaoAdpter taoBaoAdpter;
    private PddOrderAdpter2 pddAdpter;
    private JdOrderAdpter2 jdOrderAdpter;
    /**
     * Empty-state view, hidden when a refresh starts and shown after a successful response leaves
     * the current adapter with no rows.
     */
    private ViewGroup empty;
    private TextView tv_empty_title;

    @Override
    public void onClick(View v) {
        // Only the back arrow reaches this switch, and it closes the screen.
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_search;
    }

    @Override
    protected void main() {
        tv_title = findViewById(R.id.tv_title);
        iv_left = findViewById(R.id.iv_left);
        et_search = findViewById(R.id.et_search);
        refreshLayout = findViewById(R.id.refresh_layout);
        empty = findViewById(R.id.empty);
        tv_empty_title = findViewById(R.id.tv_empty_title);
        tv_empty_title.setText(wordStr.mall_order_14);
        recyclerView_self = findViewById(R.id.recyclerView_self);
        recyclerView_tb = findViewById(R.id.recyclerView_tb);
        recyclerView_pdd = findViewById(R.id.recyclerView_pdd);
        recyclerView_jd = findViewById(R.id.recyclerView_jd);
        // Each adapter is bound to its own list once here; the loaders later only replace or
        // append its data.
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
        et_search.setHint(wordStr.order_details_str1);
        iv_left.setOnClickListener(this);
        // Switching the source changes currentGoodForm and, when the box holds text, reruns the
        // search on the new source at once; with an empty box only the form changes and the next
        // search uses it.
        tv_title.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A position with no label is ignored and the form stays as it was.
                if (dataset == null || dataset.size() <= position) {
                    return;
                }
                // checkSelf records whether the form actually changed, so reselecting the current
                // source sends no request.
                boolean checkSelf = false;
                if (dataset.get(position).equals(wordStr.mall_order_2) && currentGoodForm != 0) {
                    checkSelf = true;
                    currentGoodForm = 0;
                }
                // The labels are distinct, so at most one branch of this chain and the check above
                // applies; for example picking order_2 while the form is 0 sets it to 2 and marks
                // a refresh.
                if (dataset.get(position).equals(wordStr.order_1)) {
                    if (currentGoodForm != 1) {
                        currentGoodForm = 1;
                        checkSelf = true;
                    }
                } else if (dataset.get(position).equals(wordStr.order_2)) {
                    if (currentGoodForm != 2) {
                        currentGoodForm = 2;
                        checkSelf = true;
                    }
                } else if (dataset.get(position).equals(wordStr.order_3) && currentGoodForm != 3) {
                    currentGoodForm = 3;
                    checkSelf = true;
                }
                if (checkSelf) {
                    if (!TextUtils.isEmpty(et_search.getText())) {
                        if (refreshLayout != null) {
                            // autoRefresh goes through the onRefresh listener below, which resets
                            // the page and calls the loader for the new form.
                            refreshLayout.autoRefresh();
                        }
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Rebuilt from scratch so entries are not doubled; codes other than self, tb, pdd and jd
        // are skipped and order follows the configuration, e.g. "tb,jd" yields [order_1, order_3].
        dataset.clear();
        if (!TextUtils.isEmpty(Constants.PLATFORM_SYSTEM)) {
            String[] parts = Constants.PLATFORM_SYSTEM.split(",");
            if (parts.length > 0) {
                for (int i = 0; i < parts.length; i++) {
                    if (parts[i].equals("self")) {
                        dataset.add(wordStr.mall_order_2);
                    } else if (parts[i].equals("tb")) {
                        dataset.add(wordStr.order_1);
                    } else if (parts[i].equals("pdd")) {
                        dataset.add(wordStr.order_2);
                    } else if (parts[i].equals("jd")) {
                        dataset.add(wordStr.order_3);
                    }
                }
                tv_title.attachDataSource(dataset);
                // The spinner shows the first entry, so the initial form follows it.
                if (!dataset.isEmpty()) {
                    // With "tb,jd" the first label is order_1, so the form becomes 1; a leading
                    // self entry or an empty list keeps the default 0.
                    if (dataset.get(0).equals(wordStr.order_1)) {
                        currentGoodForm = 1;
                    } else if (dataset.get(0).equals(wordStr.order_2)) {
                        currentGoodForm = 2;
                    } else if (dataset.get(0).equals(wordStr.order_3)) {
                        currentGoodForm = 3;
                    }
                }
            }
        }
        // The editor action, such as the keyboard's search key, starts a search only when the box
        // has text; otherwise a toast is shown and no request is made.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (!TextUtils.isEmpty(StringUtils.doViewToString(et_search))) {
                    InputMethodManager imm = (InputMethodManager) et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the soft keyboard so it does not cover the results list.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    if (refreshLayout != null) {
                        // Any refresh or load-more still showing is closed first so autoRefresh
                        // starts a new refresh from an idle layout.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        refreshLayout.autoRefresh();
                    }
                } else {
                    showToast(wordStr.video_upload_57);
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // resetPage must run before the loader so the request asks for page 1 and the
                // response replaces rows instead of appending them.
                resetPage();
                switch (currentGoodForm) {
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
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page moves forward before the loader reads it; after page 2, load-more asks
                // for page 3, and if the loader stops before sending, cancelLoad brings it back to
                // 2.
                page++;
                switch (currentGoodForm) {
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
    }

    // Closes the refresh and load-more indicators and undoes the page step of a load-more that
    // sent no request.
    private void cancelLoad() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // The guard keeps page at least 1, so an aborted refresh, where page is already 1, leaves
        // it unchanged.
        if (page > 1) {
            page--;
        }
    }

    //重置page
    private void resetPage() {
        page = 1;
        empty.setVisibility(View.GONE);
        // All four lists go INVISIBLE and only the current one returns to VISIBLE, so switching
        // sources never shows another source's rows; INVISIBLE keeps their layout space.
        recyclerView_self.setVisibility(View.INVISIBLE);
        recyclerView_tb.setVisibility(View.INVISIBLE);
        recyclerView_pdd.setVisibility(View.INVISIBLE);
        recyclerView_jd.setVisibility(View.INVISIBLE);
        switch (currentGoodForm) {
            case 0:
                recyclerView_self.setVisibility(View.VISIBLE);
                // Clearing the adapter drops the previous search's rows before the new response
                // arrives.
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

    /**
     * 加载淘宝索引数据
     */
    private void loadDataTabao() {
        // The network and input checks return before anything is sent; the indicators are closed
        // and page goes back to its value before load-more.
        if (!CommonUtils.isNetworkAvailable()) {
            // Network and input checks run before any request, so a failed check costs no server
            // call.
            ToastUtil.showCenterTips(mContext, wordStr.error_network);
            cancelLoad();
            return;
        }
        // Trimmed, so a box holding only spaces counts as empty and is rejected.
        String search_key = et_search.getText().toString().trim();
        if (TextUtils.isEmpty(search_key)) {
            ToastUtil.showCenterTips(mContext, wordStr.order_details_str4 + wordStr.order_details_str1 + "！");
            cancelLoad();
            return;
        }
        RequestParams params = new RequestParams();
        // This source sends the text as trade_id, with an empty tk_status and the saved token, or
        // "" when none is stored.
        params.put("token", SPUtils.getStringData(mContext, "token", ""));
        params.put("tk_status", "");
        params.put("p", page); //页
        params.put("per", pageNum); //条
        params.put("trade_id", search_key);
        HttpUtils.post(Constants.GET_ORDER_LIST_NEW, params, new onOKJsonHttpResponseHandler<OrderGuestNewBean>(new TypeToken<Response<OrderGuestNewBean>>() {
        }) {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                isLoadMore = false;
                ToastUtil.showCenterTips(mContext, s);
                refreshLayout.setEnableLoadMore(isLoadMore);
            }

            @Override
            public void onSuccess(int code, Response<OrderGuestNewBean> response) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // isSuccess is the server's own status inside a response that did arrive; false
                // goes to the message branch below.
                if (response.isSuccess()) {
                    if (response != null && response.getData() != null && response.getData().getList() != null) {
                        // With pageNum 10, a page of 10 rows keeps load-more on and 7 rows turn it
                        // off; a null list leaves isLoadMore at its previous value.
                        isLoadMore = response.getData().getList().size() == pageNum;
                        // Page 1 replaces the list; later pages append after the rows already
                        // shown.
                        if (page == 1) {
                            taoBaoAdpter.setNewData(response.getData().getList());
                        } else {
                            taoBaoAdpter.addData(response.getData().getList());
                        }
                    }

                    refreshLayout.setEnableLoadMore(isLoadMore);
                    // Emptiness is judged on everything the adapter holds, so an empty later page
                    // does not show the empty view over earlier rows.
                    if (taoBaoAdpter == null || taoBaoAdpter.getData() == null || taoBaoAdpter.getData().size() <= 0) {
                        empty.setVisibility(View.VISIBLE);
                    } else {
                        empty.setVisibility(View.GONE);

                    }
                } else {
                    isLoadMore = false;
                    refreshLayout.setEnableLoadMore(isLoadMore);
                    if (response.getMsg() != null) {
                        // A message equal to wordStr.bind_zhifubao_2 closes this screen instead of
                        // showing a toast; any other message is toasted and a null message shows
                        // nothing.
                        if (wordStr.bind_zhifubao_2.equals(response.getMsg())) {//重新登陆
                            finish();
                        } else {
                            ToastUtil.showCenterTips(mContext, response.getMsg());
                        }
                    }
                }
            }
        });
    }

    /**
     * 加载拼多多订单数据
     */
    private void loadDataPdd() {
        // Same network and input checks and the same cancel path as loadDataTabao.
        if (!CommonUtils.isNetworkAvailable()) {
            ToastUtil.showCenterTips(mContext, wordStr.error_network);
            cancelLoad();
            return;
        }
        String order_sn = et_search.getText().toString().trim();
        if (TextUtils.isEmpty(order_sn)) {
            ToastUtil.showCenterTips(mContext, wordStr.order_details_str4 + wordStr.order_details_str1 + "！");
            cancelLoad();
            return;
        }
        RequestParams params = new RequestParams();
        // Posts to GET_PDD_ORDER with an empty order_status, paging, the text as order_sn and the
        // saved token.
        params.put("order_status", "");
        params.put("p", page);
        params.put("per", pageNum);
        params.put("order_sn", order_sn);
        params.put("token", SPUtils.getStringData(mContext, "token", ""));
        HttpUtils.post(Constants.GET_PDD_ORDER, params, new onOKJsonHttpResponseHandler<PddOrderBean>(new TypeToken<Response<PddOrderBean>>() {
        }) {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // Failure handling matches the other loaders: indicators closed, load-more off,
                // failure text shown.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                isLoadMore = false;
                ToastUtil.showCenterTips(mContext, s);
                refreshLayout.setEnableLoadMore(isLoadMore);
            }

            @Override
            public void onSuccess(int code, Response<PddOrderBean> response) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (response.isSuccess()) {
                    if (response != null && response.getData() != null && response.getData().getList() != null) {
                        // A full page of pageNum PDD rows keeps load-more enabled; fewer rows end
                        // paging for this search.
                        isLoadMore = response.getData().getList().size() == pageNum;
                        if (page == 1) {
                            pddAdpter.setNewData(response.getData().getList());
                        } else {
                            pddAdpter.addData(response.getData().getList());
                        }
                    }

                    refreshLayout.setEnableLoadMore(isLoadMore);
                    // The empty view follows the whole pddAdpter contents, not just this page.
                    if (pddAdpter == null || pddAdpter.getData() == null || pddAdpter.getData().size() <= 0) {
                        empty.setVisibility(View.VISIBLE);
                    } else {
                        empty.setVisibility(View.GONE);

                    }
                } else {
                    isLoadMore = false;
                    refreshLayout.setEnableLoadMore(isLoadMore);
                    if (response.getMsg() != null) {
                        // The same closing message as in loadDataTabao ends the screen here too.
                        if (wordStr.bind_zhifubao_2.equals(response.getMsg())) {//重新登陆
                            finish();
                        } else {
                            ToastUtil.showCenterTips(mContext, response.getMsg());
                        }
                    }
                }

            }
        });
    }

    /**
     * 加载京东索引数据
     */
    private void loadDataJd() {
        // Same checks as the other loaders; cancelLoad undoes a load-more step when nothing is
        // sent.
        if (!CommonUtils.isNetworkAvailable()) {
            ToastUtil.showCenterTips(mContext, wordStr.error_network);
            cancelLoad();
            return;
        }
        String order_sn = et_search.getText().toString().trim();
        if (TextUtils.isEmpty(order_sn)) {
            ToastUtil.showCenterTips(mContext, wordStr.order_details_str4 + wordStr.order_details_str1 + "！");
            cancelLoad();
            return;
        }
        RequestParams params = new RequestParams();
        // The request to GETJD_ORDERLIST carries an empty order_status, paging and the text as
        // order_sn, and no token parameter.
        params.put("order_status", "");
        params.put("p", page);
        params.put("per", pageNum);
        params.put("order_sn", order_sn);
        HttpUtils.post(Constants.GETJD_ORDERLIST, params, new onOKJsonHttpResponseHandler<JdOrderBean>(new TypeToken<Response<JdOrderBean>>() {
        }) {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                isLoadMore = false;
                ToastUtil.showCenterTips(mContext, s);
                refreshLayout.setEnableLoadMore(isLoadMore);
            }

            @Override
            public void onSuccess(int code, Response<JdOrderBean> response) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (response.isSuccess()) {
                    // Rows go to jdOrderAdpter; page 1 replaces and later pages append, as in the
                    // other loaders.
                    if (response != null && response.getData() != null && response.getData().getList() != null) {
                        isLoadMore = response.getData().getList().size() == pageNum;
                        if (page == 1) {
                            jdOrderAdpter.setNewData(response.getData().getList());
                        } else {
                            jdOrderAdpter.addData(response.getData().getList());
                        }
                    }

                    // Applied after every successful response, so a short page turns load-more
                    // off.
                    refreshLayout.setEnableLoadMore(isLoadMore);
                    // The empty view appears only when jdOrderAdpter holds no rows after this
                    // response.
                    if (jdOrderAdpter == null || jdOrderAdpter.getData() == null || jdOrderAdpter.getData().size() <= 0) {
                        empty.setVisibility(View.VISIBLE);
                    } else {
                        empty.setVisibility(View.GONE);

                    }
                } else {
                    isLoadMore = false;
                    refreshLayout.setEnableLoadMore(isLoadMore);
                    if (response.getMsg() != null) {
                        if (wordStr.bind_zhifubao_2.equals(response.getMsg())) {//重新登陆
                            finish();
                        } else {
                            ToastUtil.showCenterTips(mContext, response.getMsg());
                        }
                    }
                }
            }
        });
    }

    /**
     * 加载索引数据
     */
    private void loadDataSelf() {
        // Runs for form 0, the default when the configured list starts with self or is empty.
        if (!CommonUtils.isNetworkAvailable()) {
            ToastUtil.showCenterTips(mContext, wordStr.error_network);
            cancelLoad();
            return;
        }
        String order_sn = et_search.getText().toString().trim();
        if (TextUtils.isEmpty(order_sn)) {
            ToastUtil.showCenterTips(mContext, wordStr.order_details_str4 + wordStr.order_details_str1 + "！");
            cancelLoad();
            return;
        }
        RequestParams params = new RequestParams();
        // Posts to SELF_ORDER_LIST with the text as order_sn, paging and the saved token; the
        // response is read as GoodsBean.
        params.put("order_sn", order_sn);
        params.put("p", page);
        params.put("per", pageNum);
        params.put("token", SPUtils.getStringData(mContext, "token", ""));
        HttpUtils.post(Constants.SELF_ORDER_LIST, params, new onOKJsonHttpResponseHandler<GoodsBean>(new TypeToken<Response<GoodsBean>>() {
        }) {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                isLoadMore = false;
                ToastUtil.showCenterTips(mContext, s);
                refreshLayout.setEnableLoadMore(isLoadMore);
            }

            @Override
            public void onSuccess(int code, Response<GoodsBean> response) {
                // Both indicators are closed before the status check, so they stop whether or not
                // the server reports success.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (response.isSuccess()) {
                    if (response != null && response.getData() != null && response.getData().getList() != null) {
                        // A full page, e.g. 10 of pageNum 10, keeps load-more on; 0 to 9 rows turn
                        // it off.
                        isLoadMore = response.getData().getList().size() == pageNum;
                        if (page == 1) {
                            selfOrderAdpter.setNewData(response.getData().getList());
                        } else {
                            selfOrderAdpter.addData(response.getData().getList());
                        }
                    }

                    refreshLayout.setEnableLoadMore(isLoadMore);
                    // The empty view is shown when selfOrderAdpter holds no rows after this
                    // response, including a first page that came back empty.
                    if (selfOrderAdpter == null || selfOrderAdpter.getData() == null || selfOrderAdpter.getData().size() <= 0) {
                        empty.setVisibility(View.VISIBLE);
                    } else {
                        empty.setVisibility(View.GONE);

                    }
                } else {
                    // A server-side failure turns load-more off, and the rows already shown stay
                    // in the list.
                    isLoadMore = false;
                    refreshLayout.setEnableLoadMore(isLoadMore);
                    if (response.getMsg() != null) {
                        if (wordStr.bind_zhifubao_2.equals(response.getMsg())) {//重新登陆
                            finish();
                        } else {
                            ToastUtil.showCenterTips(mContext, response.getMsg());
                        }
                    }
                }


            }
        });
    }
}
