package com.pelvarel.main.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvarel.main.R;
import com.pelvarel.main.base.BaseLazyFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * A paged goods list in a tab page: the first page loads the first time the page is shown and
 * again on pull-down; page 1 replaces the list, later pages are appended, and a short page ends
 * the paging.
 */
public abstract class GoodsListFragment extends BaseLazyFragment {
    protected static final int PER = 10;
    protected RecyclerView recyclerView;
    protected SmartRefreshLayout refreshLayout;
    /** The page being loaded, from 1. */
    protected int page = 1;
    private boolean loaded;

    /** The list's adapter, over the list that showPage fills. */
    protected abstract RecyclerView.Adapter adapter();

    /** Requests page `page` and hands the answer to showPage. */
    protected abstract void load();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods_list, container, false);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter());
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                load();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                load();
            }
        });
        return view;
    }

    @Override
    protected void lazyload() {
        if (!loaded) {
            loaded = true;
            load();
        }
    }

    /**
     * Puts a page of goods into beans, the list the adapter shows, or shows msg when the request
     * failed.
     */
    protected <T> void showPage(boolean ok, List<T> beans, List<? extends T> got, String msg) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (ok) {
            if (page == 1) {
                beans.clear();
            }
            if (got != null) {
                beans.addAll(got);
            }
            recyclerView.getAdapter().notifyDataSetChanged();
            refreshLayout.setEnableLoadMore(got != null && got.size() >= PER);
        } else {
            if (page > 1) {
                page--;
            }
            if (!TextUtils.isEmpty(msg)) {
                showToast(msg);
            }
        }
    }
}
