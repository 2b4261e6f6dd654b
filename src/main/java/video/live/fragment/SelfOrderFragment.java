/*
 * Shows a paged list of the user's orders filtered by one of five status tabs, using the shared
 * orderBeanList as the adapter's data. Tapping a tab sets index, and switchOrder highlights that
 * tab, empties the list and calls autoRefresh, which leads to onRefresh, page 1 and getOrderList.
 * Load-more raises page and fetches the next six orders, which are appended. isClick is cleared
 * while a request runs, so tab taps are ignored until a response or failure sets it again. Tapping
 * an order opens ShopMallOrderDetailActivity with that order.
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

public class SelfOrderFragment extends BaseLazyFragment implements OnRefreshLoadMoreListener, View.OnClickListener {
    /**
     * Page numbers start at 1; a failed request rolls the value back so the same page is asked for
     * again.
     */
    private int page = 1;
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    private MyOrderAdapter myOrderAdapter;
    /**
     * Backing list for the adapter; it is cleared on a tab switch and on page 1, and appended to
     * on later pages.
     */
    private List<OrderDetailBean> orderBeanList = new ArrayList<>();
    private ViewGroup emptyViewGroup;
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    private TextView tv_4;
    private TextView tv_5;
    private TextView tv_error;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_self, container, false);
        initView(view);
        return view;
    }



    private TextView[] textViews;
    /**
     * Read from the "index" argument, or 0 when there are no arguments; it indexes textViews, so
     * it must be between 0 and 4.
     */
    private int index = 0;
    private boolean isClick = true;

    private void initView(View  view) {
        Bundle bundle = getArguments();
        if (null != bundle) {
            index = bundle.getInt("index");
        }

        tv_1 = view.findViewById(R.id.tv_1);
        tv_2 = view.findViewById(R.id.tv_2);
        tv_3 = view.findViewById(R.id.tv_3);
        tv_4 = view.findViewById(R.id.tv_4);
        tv_5 = view.findViewById(R.id.tv_5);
        tv_error = view.findViewById(R.id.tv_error);

        tv_1.setText(wordStr.mall_order_9);
        tv_2.setText(wordStr.mall_order_10);
        tv_3.setText(wordStr.mall_order_11);
        tv_4.setText(wordStr.mall_order_12);
        tv_5.setText(wordStr.mall_order_13);
        tv_error.setText(wordStr.mall_order_14);

        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        emptyViewGroup = view.findViewById(R.id.empty);
        // The layout manager is built with the inherited context field.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        myOrderAdapter = new MyOrderAdapter(getContext(), R.layout.item_my_order, orderBeanList);
        recyclerView.setAdapter(myOrderAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        myOrderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A null entry shows a tip instead of opening the detail screen.
                if (orderBeanList.get(position) != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("order", (Serializable) orderBeanList.get(position));
                    openActivity(ShopMallOrderDetailActivity.class, bundle);

                } else {

                    ToastUtil.showCenterTips(getContext(), wordStr.goods_str36);
                }
            }
        });

        // The array order fixes the tab mapping: tv_1 is 0 through tv_5 is 4, matching onClick.
        textViews = new TextView[]{view.findViewById(R.id.tv_1), view.findViewById(R.id.tv_2), view.findViewById(R.id.tv_3), view.findViewById(R.id.tv_4), view.findViewById(R.id.tv_5)};

        view.findViewById(R.id.tv_1).setOnClickListener(this);
        view.findViewById(R.id.tv_2).setOnClickListener(this);
        view.findViewById(R.id.tv_3).setOnClickListener(this);
        view.findViewById(R.id.tv_4).setOnClickListener(this);
        view.findViewById(R.id.tv_5).setOnClickListener(this);

        // Loads the starting tab as soon as the view is built.
        switchOrder();
    }

    @Override
    public void onClick(View v) {
        // Ignored while a request is pending; a click on any other id keeps the current index but
        // still reloads.
        if (!isClick) return;
        if (v.getId() == R.id.tv_1) {
            index = 0;
        }
        else if (v.getId() == R.id.tv_2) {
            index = 1;
        }
        else if (v.getId() == R.id.tv_3) {
            index = 2;
        }
        else if (v.getId() == R.id.tv_4) {
            index = 3;
        }
        else if (v.getId() == R.id.tv_5) {
            index = 4;
        }

        switchOrder();
    }

    private void switchOrder() {
        // Every tab is dimmed to 0.3 alpha and 14sp, then the selected one is set to full alpha
        // and 16sp.
        for (TextView textView : textViews) {
            textView.setAlpha(0.3f);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        textViews[index].setAlpha(1f);
        textViews[index].setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Clearing first keeps the previous tab's orders from showing while the new ones load.
        orderBeanList.clear();
        myOrderAdapter.notifyDataSetChanged();
        // autoRefresh calls onRefresh through the registered listener, which resets page to 1
        // before fetching.
        refreshLayout.autoRefresh();
    }

    private void getOrderList() {
        isClick = false;
        RequestParams params = new RequestParams();
        // The tab index is sent as the status, except the last tab: index 2 sends "2", while index
        // 4 sends "6".
        if (index == 4) {
            params.put("status", "6");
        } else {
            params.put("status", "" + index);
        }
        params.put("p", page);
        params.put("per", 6);
        HttpUtils.post(Constants.GET_USER_ORDER_LIST, params, new onOKJsonHttpResponseHandler<OrderDetailBean>(new TypeToken<Response<OrderDetailBean>>() {
        }) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showToast(responseString);
                // Example: a failed load of page 3 sets page back to 2, so the next load-more asks
                // for 3 again; page 1 stays 1.
                if (page > 1) page -= 1;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                isClick = true;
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
            public void onSuccess(int statusCode, Response<OrderDetailBean> bean) {
                if (bean.isSuccess()) {
                    // A first-page result replaces the list; later pages are appended.
                    if (page == 1) orderBeanList.clear();
                    orderBeanList.addAll(bean.getData().list);
                    // The empty view is shown only when the combined list has no orders.
                    emptyViewGroup.setVisibility(orderBeanList.size() > 0 ? View.INVISIBLE : View.VISIBLE);

                    // Ends both the refresh and the load-more indicators, because this one handler
                    // serves both gestures. Skipped when the fragment no longer has an activity.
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

                    // Re-enables tab switching once the result has been handled.
                    isClick = true;
                }
                else {
                    showToast(bean.getMsg());
                    if (page > 1) page -= 1;
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    isClick = true;
                }
            }
        });
    }

    /**
     * Loading is started by switchOrder from initView, not here.
     */
    @Override
    protected void lazyload() {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // page is increased before the request, and onFailure or an unsuccessful response undoes
        // the increase.
        page += 1;
        getOrderList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull or autoRefresh always fetches from the first page.
        page = 1;
        getOrderList();
    }
}
