/*
 * Lists the user's mall orders for one status with pull-to-refresh paging. The fragment is its own
 * refresh listener: onRefresh resets page to 1, onLoadMore increases it, and both call
 * getOrderList. lazyload starts the first autoRefresh only once, so returning to the tab keeps the
 * list already loaded. getOrderList posts status, p and per=6 to GET_USER_ORDER_LIST and merges
 * the result into orderBeanList. The adapter and the click handler both read that list.
 */
package com.pelvarel.main.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.pelvarel.main.R;
import com.pelvarel.main.activity.ShopMallOrderDetailActivity;
import com.pelvarel.main.adapter.MyOrderAdapter;
import com.pelvarel.main.base.BaseLazyFragment;
import com.pelvarel.main.bean.OrderDetailBean;
import com.pelvarel.main.bean.Response;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.pelvarel.main.https.onOKJsonHttpResponseHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * The mall orders of one status, one page of a status tab: the "pid" argument is the status sent
 * (0 all, 1 to pay, 2 to ship, 3 to receive, 4 finished; 6 to 9 the after-sale states). Rows are
 * MyOrderAdapter's; the list loads when the tab is first shown, 6 orders a page.
 */
public class MyOrderFragment extends BaseLazyFragment implements OnRefreshLoadMoreListener {
    /**
     * The page number starts at 1 and is rolled back when a later page fails.
     */
    private int page = 1;
    /**
     * Status "0" is used when there are no arguments or no "pid" key.
     */
    private String pid = "0";
    private SmartRefreshLayout refreshLayout;
    private View emptyViewGroup;
    private MyOrderAdapter myOrderAdapter;
    private List<OrderDetailBean> orderBeanList = new ArrayList<>();
    /**
     * Set the first time the tab is shown, so later visits don't reload the list.
     */
    private boolean loaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_order, container, false);
        // Without arguments, pid keeps its "0" default.
        if (getArguments() != null) {
            pid = getArguments().getString("pid", "0");
        }
        ((TextView) view.findViewById(R.id.tv_error)).setText(wordStr.mall_order_14);
        emptyViewGroup = view.findViewById(R.id.empty);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        myOrderAdapter = new MyOrderAdapter(getContext(), R.layout.item_my_order, orderBeanList);
        recyclerView.setAdapter(myOrderAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        myOrderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // position indexes orderBeanList, the list the adapter was built over. The order
                // is passed as a Serializable under "order".
                bundle.putSerializable("order", orderBeanList.get(position));
                openActivity(ShopMallOrderDetailActivity.class, bundle);
            }
        });
        return view;
    }

    @Override
    protected void lazyload() {
        if (!loaded) {
            loaded = true;
            // autoRefresh triggers onRefresh, which sets page to 1 and calls getOrderList.
            refreshLayout.autoRefresh();
        }
    }

    private void getOrderList() {
        RequestParams params = new RequestParams();
        params.put("status", pid);
        params.put("p", page);
        params.put("per", 6);
        HttpUtils.post(Constants.GET_USER_ORDER_LIST, params, new onOKJsonHttpResponseHandler<OrderDetailBean>(new TypeToken<Response<OrderDetailBean>>() {
        }) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // A failed load-more rolls page back, so the next load-more asks for the same page
                // again.
                if (page > 1) page -= 1;
                showToast(responseString);
            }

            @Override
            public void onSuccess(int statusCode, Response<OrderDetailBean> bean) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (bean.isSuccess()) {
                    // Page 1 clears the list first, so a refresh replaces the orders.
                    if (page == 1) orderBeanList.clear();
                    // Null data or a null list adds nothing.
                    if (bean.getData() != null && bean.getData().list != null) {
                        orderBeanList.addAll(bean.getData().list);
                    }
                    // The empty view depends on the whole list after the merge. A page 1 with no
                    // orders shows it; an empty later page after earlier orders keeps it hidden.
                    emptyViewGroup.setVisibility(orderBeanList.size() > 0 ? View.GONE : View.VISIBLE);
                    myOrderAdapter.notifyDataSetChanged();
                } else {
                    // When the server refuses, the page is rolled back as on a network failure and
                    // the server's message is shown.
                    if (page > 1) page -= 1;
                    showToast(bean.getMsg());
                }
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advances page before the request; getOrderList reads the new value.
        page += 1;
        getOrderList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to page 1 makes getOrderList clear the list before adding the answer.
        page = 1;
        getOrderList();
    }
}
