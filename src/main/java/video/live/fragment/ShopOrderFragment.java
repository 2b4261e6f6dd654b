/*
 * Lists the user's mall orders under five status tabs, six orders per request, with
 * pull-to-refresh and load-more. The initial setup and every tab tap go through switchOrder, which
 * restyles the tabs, empties the list and starts an automatic refresh. The refresh callback resets
 * the page to 1, and getOrderList posts the request. Each reply compares the tab and page captured
 * when its request was sent with the current ones. A reply for a tab the user has already left is
 * dropped, and the current tab is reloaded instead.
 */
package video.live.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.commonbase.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.pelvarel.main.R;
import com.pelvarel.main.activity.ShopMallOrderDetailActivity;
import com.pelvarel.main.adapter.MyOrderAdapter;
import com.pelvarel.main.base.BaseLazyFragment;
import com.pelvarel.main.bean.OrderDetailBean;
import com.pelvarel.main.bean.Response;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.pelvarel.main.https.onOKJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopOrderFragment extends BaseLazyFragment implements OnRefreshLoadMoreListener, View.OnClickListener {

    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    private ViewGroup emptyViewGroup;
    private MyOrderAdapter myOrderAdapter;

    /**
     * Page number sent as "p". onRefresh resets it to 1, onLoadMore advances it, and a failed
     * load-more steps it back.
     */
    private int page = 1;
    /**
     * Orders shown by the adapter. A page-1 reply replaces its contents and later pages append to
     * it.
     */
    private List<OrderDetailBean> orderBeanList = new ArrayList<>();
    /**
     * Selected tab, 0 to 4, in the order of textViews. It also picks the status sent to the
     * server, so an "index" argument outside that range fails when switchOrder indexes the array.
     */
    private int index = 0;

    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    private TextView tv_4;
    private TextView tv_5;
    private TextView tv_error;
    private TextView[] textViews;

    public ShopOrderFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_shop_self, container, false);
        initView(v);
        return v;
    }


    private void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Tab chosen by the host. Without arguments the first tab stays selected.
            index = bundle.getInt("index");
        }

        tv_1 = (TextView) view.findViewById(R.id.tv_1);
        tv_2 = (TextView) view.findViewById(R.id.tv_2);
        tv_3 = (TextView) view.findViewById(R.id.tv_3);
        tv_4 = (TextView) view.findViewById(R.id.tv_4);
        tv_5 = (TextView) view.findViewById(R.id.tv_5);
        tv_error = (TextView) view.findViewById(R.id.tv_error);

        tv_1.setText(wordStr.mall_order_9);
        tv_2.setText(wordStr.mall_order_10);
        tv_3.setText(wordStr.mall_order_11);
        tv_4.setText(wordStr.mall_order_12);
        tv_5.setText(wordStr.mall_order_13);
        tv_error.setText(wordStr.mall_order_14);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        emptyViewGroup = (ViewGroup) view.findViewById(R.id.empty);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        myOrderAdapter = new MyOrderAdapter(getContext(), R.layout.item_my_order, orderBeanList);
        recyclerView.setAdapter(myOrderAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        myOrderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A null entry shows a tip instead of opening the detail screen.
                if(orderBeanList.get(position) != null){
                    Bundle b = new Bundle();
                    // The cast to Serializable requires OrderDetailBean to implement Serializable.
                    // The order is passed under the key "order".
                    b.putSerializable("order", (Serializable) orderBeanList.get(position));
                    openActivity(ShopMallOrderDetailActivity.class,b);
                }else {
                    ToastUtil.showCenterTips(getContext(), wordStr.goods_str36);
                }
            }
        });

        // Positions 0 to 4 follow tv_1 to tv_5, the same mapping onClick uses to set index, so
        // switchOrder can highlight a tab by index.
        textViews = new TextView[]{(TextView) view.findViewById(R.id.tv_1),
                (TextView) view.findViewById(R.id.tv_2),
                (TextView) view.findViewById(R.id.tv_3),
                (TextView) view.findViewById(R.id.tv_4),
                (TextView) view.findViewById(R.id.tv_5)};
        view.findViewById(R.id.tv_1).setOnClickListener(this);
        view.findViewById(R.id.tv_2).setOnClickListener(this);
        view.findViewById(R.id.tv_3).setOnClickListener(this);
        view.findViewById(R.id.tv_4).setOnClickListener(this);
        view.findViewById(R.id.tv_5).setOnClickListener(this);
        switchOrder();
    }


    @Override
    protected void lazyload() {

    }

    /**
     * Any of the five tabs reloads from page 1, including the one already selected.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_1) {
            index = 0;
        } else if (v.getId() == R.id.tv_2) {
            index = 1;
        } else if (v.getId() == R.id.tv_3) {
            index = 2;
        } else if (v.getId() == R.id.tv_4) {
            index = 3;
        } else if (v.getId() == R.id.tv_5) {
            index = 4;
        }
        switchOrder();
    }


    /**
     * All tabs drop to 30% opacity at 14sp, then the selected one returns to full opacity at 16sp.
     * The list is emptied at once so the old tab's orders vanish before new ones arrive.
     * autoRefresh then reaches onRefresh, which sets page to 1 and sends the request.
     */
    private void switchOrder() {
        for (TextView tv : textViews) {
            tv.setAlpha(0.3f);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        }
        textViews[index].setAlpha(1f);
        textViews[index].setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        orderBeanList.clear();
        myOrderAdapter.notifyDataSetChanged();
        refreshLayout.autoRefresh();
    }


    private void getOrderList() {
        RequestParams params = new RequestParams();
        // Snapshot of the tab and page this request is for. The callbacks compare them with the
        // live fields to spot replies that arrive after the user has changed tab or paged again.
        final int requestIndex = index;
        final int requestPage = page;
        // Tabs 0 to 3 send their own index as the status, so index 2 sends "2".
        if(index==4){
            //第五个标签对应状态6
            params.put("status","6");
        }else {
            params.put("status", index+"");
        }
        params.put("p", page);
        params.put("type", 1);
        params.put("per", 6);
        HttpUtils.post(Constants.GET_USER_ORDER_LIST, params, new onOKJsonHttpResponseHandler<OrderDetailBean>(
                new TypeToken<Response<OrderDetailBean>>() {
                }
        ) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable
                    throwable) {
                showToast(responseString);
                // The tab changed while this request ran, so its error no longer concerns the list
                // shown. The indicators are closed and the current tab is reloaded.
                if (requestIndex != index) {
                    reloadCurrentTab();
                    return;
                }
                // A failed load-more gives its page number back so the next attempt asks for it
                // again. For example, page 3 fails, page drops to 2, and the next onLoadMore
                // raises it to 3. The page == requestPage test stops a decrement when a refresh
                // has already reset page.
                if (requestPage > 1 && page == requestPage) {
                    page--;
                }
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
            public void onSuccess(int statusCode, Response<OrderDetailBean> response) {
                // Same stale-tab check as in onFailure. The reply's orders are discarded so they
                // never mix into another tab's list.
                if (requestIndex != index) {
                    reloadCurrentTab();
                    return;
                }
                if (response.isSuccess()) {
                    // Page 1 replaces the list, so a refresh does not stack onto orders already
                    // shown.
                    if (page == 1) {
                        orderBeanList.clear();
                    }
                    orderBeanList.addAll(response.getData().list);
                    // The empty view depends on the whole list, not only this page, and is set
                    // even if the activity is gone below.
                    emptyViewGroup.setVisibility(orderBeanList.size() <= 0 ? View.VISIBLE : View.INVISIBLE);
                    // Refresh indicators and the adapter are updated on the UI thread. This is
                    // skipped when the fragment no longer has an activity.
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            myOrderAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    // On a server refusal, its message is shown and both indicators stop. The page
                    // number is left as it was.
                    showToast(response.getMsg());
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * A tab tapped while an older tab's request ran could not start its own refresh: the older
     * reply ends the indicators and loads the tab now selected.
     */
    private void reloadCurrentTab() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // The new refresh reaches onRefresh, which requests page 1 for the tab now held in index.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        getOrderList();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        getOrderList();
    }


}
