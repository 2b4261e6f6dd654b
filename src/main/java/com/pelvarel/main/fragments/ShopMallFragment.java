/*
 * Shows one self-mall category's goods inside GoodsListFragment's paging. adapter() builds the row
 * adapter once over beans. load() posts cat_id, p, per=PER and orderby "synthesize" to
 * SLEF_MALL_GOODS. Both callbacks go through showPage, so filling the list, rolling the page back
 * and the load-more state are all handled in one place.
 */
package com.pelvarel.main.fragments;

import android.support.v7.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.pelvarel.main.R;
import com.pelvarel.main.activity.GoodsListActivity;
import com.pelvarel.main.adapter.SelfGoodSearchAdapter;
import com.pelvarel.main.bean.Response;
import com.pelvarel.main.bean.ShopMallGoodsBean;
import com.pelvarel.main.bean.ShopMallGoodsBean2;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.pelvarel.main.https.onOKJsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * One self-mall category's goods (SLEF_MALL_GOODS by the "pid" argument, the category id); a tap
 * opens the goods' detail.
 */
public class ShopMallFragment extends GoodsListFragment {
    private final List<ShopMallGoodsBean> beans = new ArrayList<>();
    private SelfGoodSearchAdapter adapter;

    @Override
    protected RecyclerView.Adapter adapter() {
        // Built once and kept, because showPage notifies the adapter that onCreateView set on the
        // list.
        if (adapter == null) {
            adapter = new SelfGoodSearchAdapter(getActivity(), R.layout.today_highlights_child_item, beans);
            adapter.setOnItemClickListener(GoodsListActivity.opener(getActivity(), beans));
        }
        return adapter;
    }

    @Override
    protected void load() {
        RequestParams params = new RequestParams();
        params.put("cat_id", getArguments().getString("pid"));
        params.put("p", page);
        params.put("per", PER);
        params.put("orderby", "synthesize");
        HttpUtils.post(Constants.SLEF_MALL_GOODS, params, new onOKJsonHttpResponseHandler<ShopMallGoodsBean2>(new TypeToken<Response<ShopMallGoodsBean2>>() {
        }) {
            @Override
            public void onSuccess(int statusCode, Response<ShopMallGoodsBean2> response) {
                // A refusal or missing data passes a null list. On success with null data,
                // showPage still clears page 1 and turns off load-more.
                showPage(response.isSuccess(), beans, response.isSuccess() && response.getData() != null ? response.getData().list : null, response.getMsg());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The raw response text is shown as the message; showPage skips the toast when it
                // is empty.
                showPage(false, beans, null, responseString);
            }
        });
    }
}
