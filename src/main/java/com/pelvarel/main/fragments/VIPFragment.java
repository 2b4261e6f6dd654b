/*
 * Shows the Vipshop channel's goods inside GoodsListFragment's paging. adapter() builds the row
 * adapter once over beans, with a click handler that reads the same list. load() posts only the
 * page number, and both callbacks go through showPage. showPage replaces or appends beans and
 * keeps load-more on only while a page has at least PER (10) items.
 */
package com.pelvarel.main.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.pelvarel.main.R;
import com.pelvarel.main.activity.VipDetailsActivity;
import com.pelvarel.main.adapter.VipRecyclerAdapter;
import com.pelvarel.main.bean.Response;
import com.pelvarel.main.bean.VIPBean;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.pelvarel.main.https.onOKJsonHttpResponseHandler;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * The Vipshop channel's goods (GET_VIP_GOOD_LIST); a tap opens VipDetailsActivity with the item in
 * the "goods" bundle.
 */
public class VIPFragment extends GoodsListFragment {
    private final List<VIPBean> beans = new ArrayList<>();
    private VipRecyclerAdapter adapter;

    @Override
    protected RecyclerView.Adapter adapter() {
        // Built once and kept, because showPage notifies the adapter that onCreateView set on the
        // list.
        if (adapter == null) {
            adapter = new VipRecyclerAdapter(getActivity(), R.layout.today_highlights_child_item, beans);
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // The item goes into a Bundle, and the Bundle itself is the "goods" extra. The
                    // reader has to take the bundle first, then the item inside it under "goods".
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("goods", beans.get(position));
                    Intent intent = new Intent(getActivity(), VipDetailsActivity.class);
                    intent.putExtra("goods", bundle);
                    startActivity(intent);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Returns false, so a long press is not consumed.
                    return false;
                }
            });
        }
        return adapter;
    }

    @Override
    protected void load() {
        RequestParams params = new RequestParams();
        // No page size is sent, so the server decides it. Paging ends as soon as a page brings
        // back fewer than PER (10) items.
        params.put("page", page);
        HttpUtils.post(Constants.GET_VIP_GOOD_LIST, params, new onOKJsonHttpResponseHandler<VIPBean>(new TypeToken<Response<VIPBean>>() {
        }) {
            @Override
            public void onSuccess(int statusCode, Response<VIPBean> response) {
                // A refusal or missing data passes a null list. On success with null data,
                // showPage still clears page 1 and turns off load-more.
                showPage(response.isSuccess(), beans, response.isSuccess() && response.getData() != null ? response.getData().getList() : null, response.getMsg());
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
