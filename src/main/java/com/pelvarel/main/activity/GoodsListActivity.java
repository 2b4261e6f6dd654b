package com.pelvarel.main.activity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.pelvarel.main.R;
import com.pelvarel.main.base.BaseActivity;
import com.pelvarel.main.bean.Response;
import com.pelvarel.main.https.HttpUtils;
import com.pelvarel.main.https.onOKJsonHttpResponseHandler;
import com.pelvarel.main.widget.indicator.MagicIndicator;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.CommonNavigator;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.titles.ClipPagerTitleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;
import video.live.bean.GoodsBean;
import video.live.bean.res.LiveGoodsBean;
import video.live.manager.LiveGoodsManager;

/**
 * The channel screens' frame: a title, an optional strip of tabs and one paged goods list. The
 * first page loads when the screen opens and again on pull-down or a tab tap; page 1 replaces the
 * list, later pages are appended, and a short page ends the paging.
 */
public abstract class GoodsListActivity extends BaseActivity {
    protected static final int PER = 10;
    protected RecyclerView recyclerView;
    protected SmartRefreshLayout refreshLayout;
    protected MagicIndicator tabBar;
    private TextView tvEmpty;
    /** The page being loaded, from 1. */
    protected int page = 1;
    /** The selected tab, an index into tabs. */
    protected int tab;
    protected final List<String> tabs = new ArrayList<>();

    /** The list's adapter, over the list that showPage fills. */
    protected abstract RecyclerView.Adapter adapter();

    /** Requests page `page` (of tab `tab`) and hands the answer to showPage. */
    protected abstract void load();

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_goods_list);
        setStatusBar(tabBgColor);
        findViewById(R.id.bg_head).setBackgroundColor(tabBgColor);
        if (!isWhiteBg) {
            ((android.widget.ImageView) findViewById(R.id.iv_back)).setImageResource(R.mipmap.icon_back_while);
        }
        TextView title = findViewById(R.id.tv_title);
        title.setTextColor(tabTextColor);
        title.setText(getIntent().getStringExtra("title"));
        tabBar = findViewById(R.id.magic_indicator);
        tabBar.setBackgroundColor(tabBgColor);
        tvEmpty = findViewById(R.id.tv_empty_title);
        tvEmpty.setText(wordStr.goods_collection_3);
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter());
    }

    @Override
    protected void initData() {
        load();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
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
    }

    protected void setTitleText(String title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }

    /**
     * Shows a strip of tabs with the given titles, selects the one at index (the first when index
     * is out of range) and loads its first page.
     */
    protected void setTabs(List<String> titles, int index) {
        tabs.clear();
        tabs.addAll(titles);
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setSkimOver(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabs.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView titleView = new ClipPagerTitleView(context);
                titleView.setText(tabs.get(index));
                titleView.setTextColor(tabTextUncheckColor);
                titleView.setClipColor(tabTextColor);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectTab(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(tabTextColor);
                return indicator;
            }
        });
        tabBar.setNavigator(navigator);
        tabBar.setVisibility(View.VISIBLE);
        selectTab(index >= 0 && index < tabs.size() ? index : 0);
    }

    protected void selectTab(int index) {
        tab = index;
        tabBar.onPageSelected(index);
        tabBar.onPageScrolled(index, 0, 0);
        page = 1;
        load();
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
            tvEmpty.setVisibility(beans.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            if (page > 1) {
                page--;
            }
            if (!TextUtils.isEmpty(msg)) {
                showToast(msg);
            }
        }
    }

    /**
     * Posts a list request whose "data" is the page's array of goods, and shows the page.
     */
    protected <T> void post(String url, RequestParams params, TypeToken<Response<List<T>>> type, final List<T> beans) {
        params.put("page", page);
        HttpUtils.post(url, params, new onOKJsonHttpResponseHandler<List<T>>(type) {
            @Override
            public void onSuccess(int statusCode, Response<List<T>> response) {
                showPage(response.isSuccess(), beans, response.getData(), response.getMsg());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showPage(false, beans, null, responseString);
            }
        });
    }

    /** A row was tapped; the lists that set clicks() on their adapter open the row's detail here. */
    protected void onItemClick(int position) {
    }

    /** Passes an adapter's row taps to onItemClick. */
    protected MultiItemTypeAdapter.OnItemClickListener clicks() {
        return new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                GoodsListActivity.this.onItemClick(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        };
    }

    /**
     * Opens a tapped item's detail page of its platform (LiveGoodsManager.jumpShopIntent).
     */
    public static MultiItemTypeAdapter.OnItemClickListener opener(final Context context, final List<? extends LiveGoodsBean> beans) {
        return new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                LiveGoodsBean item = beans.get(position);
                GoodsBean goodsBean = new GoodsBean();
                goodsBean.goods_id = item.goodsId();
                goodsBean.goods_name = item.goodsName();
                goodsBean.from = item.goodsFrom();
                LiveGoodsManager.getInstance().jumpShopIntent(goodsBean, context);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        };
    }
}
