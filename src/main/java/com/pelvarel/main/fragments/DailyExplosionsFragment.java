/*
 * Shows one board's posts in a pull-to-refresh list. onCreateView sets up the list, the adapter
 * and the refresh listener, then starts an automatic refresh. A refresh resets page to 1 and calls
 * getData; load-more increases page first. getData posts board_id, p and per=8 to GET_DAYSC and
 * merges the answer into list. Subclasses override createAdapter and boardId to show another board
 * with the same paging.
 */
package com.pelvarel.main.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.pelvarel.main.R;
import com.pelvarel.main.adapter.BkAdapter;
import com.pelvarel.main.base.BaseLazyFragment;
import com.pelvarel.main.bean.Response;
import com.pelvarel.main.bean.SuCaiBean;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.pelvarel.main.https.onOKJsonHttpResponseHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * 每日爆款: lists board "1" posts eight per page with BkAdapter (post text, images and the goods
 * each one promotes). PublicityMaterialFragment lists board "2" the same way.
 */
public class DailyExplosionsFragment extends BaseLazyFragment {

    RecyclerView recyclerView;
    SmartRefreshLayout refresh_layout;
    /**
     * These are protected so a subclass's adapter can be built over this same list and notified
     * from here.
     */
    protected RecyclerView.Adapter adapter;
    protected List<SuCaiBean> list = new ArrayList<>();
    /**
     * The page number starts at 1 and is rolled back after a failed or empty later page.
     */
    private int page = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_shequ, container, false);
        recyclerView = view.findViewById(R.id.commuitity_list);
        refresh_layout = view.findViewById(R.id.refresh_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // createAdapter is called after list exists, so an override can build its adapter over
        // list.
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getData();
            }
        });
        // autoRefresh triggers onRefresh, so the first page loads as soon as the view is created,
        // not in lazyload.
        refresh_layout.autoRefresh();
        return view;
    }

    protected RecyclerView.Adapter createAdapter() {
        return new BkAdapter(getActivity(), R.layout.item_commuitity_post, list);
    }

    protected String boardId() {
        return "1";
    }

    private void getData() {
        RequestParams params = new RequestParams();
        params.put("board_id", boardId());
        params.put("p", page);
        params.put("per", 8);
        HttpUtils.post(Constants.GET_DAYSC, params, new onOKJsonHttpResponseHandler<SuCaiBean>(new TypeToken<Response<SuCaiBean>>() {}) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                refresh_layout.finishRefresh();
                refresh_layout.finishLoadMore();
                // A failed load-more rolls page back, so the next load-more asks for the same page
                // again. For example, page 3 fails, page becomes 2, and the next load-more asks
                // for 3. Page 1 stays 1.
                if (page > 1) {
                    page--;
                }
                showToast(throwable.getMessage());
            }

            @Override
            public void onSuccess(int statusCode, Response<SuCaiBean> response) {
                refresh_layout.finishRefresh();
                refresh_layout.finishLoadMore();
                if (response.isSuccess()) {
                    // A missing data object is treated the same as an empty page.
                    List<SuCaiBean> data = response.getData() != null ? response.getData().getList() : null;
                    // Page 1 clears the list first, so a refresh replaces the posts instead of
                    // appending to them.
                    if (page == 1) {
                        list.clear();
                    }
                    if (data != null && data.size() > 0) {
                        list.addAll(data);
                    } else if (page > 1) {
                        page--;
                    }
                    // The whole list is notified, because the list may have been cleared as well
                    // as appended to.
                    adapter.notifyDataSetChanged();
                } else {
                    // When the server refuses, the page is rolled back as on a network failure and
                    // the server's message is shown.
                    if (page > 1) {
                        page--;
                    }
                    showToast(response.getMsg());
                }
            }
        });
    }

    @Override
    protected void lazyload() {
    }
}
