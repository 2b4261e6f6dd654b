/*
 * Gives GoodsListActivity an adapter over this screen's own beans list, and a load that posts the
 * current page number to ZERO_BUY_LIST. Both callbacks hand that same list to showPage, together
 * with the new items (or null) and a message. showPage decides how the list is filled.
 */
package com.pelvarel.main.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.pelvarel.main.R;
import com.pelvarel.main.adapter.ZeroBuyAdapter;
import com.pelvarel.main.bean.Response;
import com.pelvarel.main.bean.ZeroBuyBean;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.pelvarel.main.https.onOKJsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * The 0元购 goods (ZERO_BUY_LIST): goods whose coupon and subsidy bring the price to nothing; a tap
 * opens the Taobao detail.
 */
public class ZeroBuyActivity extends GoodsListActivity {
    /**
     * The same list backs the adapter and every showPage call, so the adapter always sees whatever
     * showPage puts into it.
     */
    private final List<ZeroBuyBean.Item> beans = new ArrayList<>();

    @Override
    protected RecyclerView.Adapter adapter() {
        ZeroBuyAdapter adapter = new ZeroBuyAdapter(R.layout.item_zero_buy, beans);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked position indexes beans directly. This matches because the adapter
                // was built on this list.
                PromotionDetailsActivity.start(ZeroBuyActivity.this, beans.get(position).goods_id);
            }
        });
        return adapter;
    }

    @Override
    protected void initData() {
        setTitleText(getString(R.string.channel_zero_buy));
        super.initData();
    }

    @Override
    protected void load() {
        RequestParams params = new RequestParams();
        // page is kept by GoodsListActivity, and its value is sent as it stands.
        params.put("page", page);
        HttpUtils.post(Constants.ZERO_BUY_LIST, params, new onOKJsonHttpResponseHandler<ZeroBuyBean>(new TypeToken<Response<ZeroBuyBean>>() {
        }) {
            @Override
            public void onSuccess(int statusCode, Response<ZeroBuyBean> response) {
                // Items are passed only when the reply succeeded and carries data. Otherwise null
                // goes through with the server's msg.
                showPage(response.isSuccess(), beans, response.isSuccess() && response.getData() != null ? response.getData().list : null, response.getMsg());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On an HTTP failure, the raw response body becomes the message.
                showPage(false, beans, null, responseString);
            }
        });
    }
}
