/*
 * Searches one platform's goods for the intent's keyword and shows them in a paged list, with four
 * tabs that switch the platform. selectTab attaches that platform's adapter, resets page to 1 and
 * calls search, which sends the platform's own request. Every callback ends in showPage, which
 * fills that platform's list and sets the load-more and empty views. The four lists and adapters
 * last for the whole screen, while page and from are shared and track the tab chosen last.
 */
package com.pelvarel.main.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.pelvarel.main.R;
import com.pelvarel.main.adapter.PddRecyclerAdapter;
import com.pelvarel.main.adapter.SelfGoodSearchAdapter;
import com.pelvarel.main.base.BaseActivity;
import com.pelvarel.main.bean.PDDBean;
import com.pelvarel.main.bean.Response;
import com.pelvarel.main.bean.ShopMallGoodsBean;
import com.pelvarel.main.bean.ShopMallGoodsBean2;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.pelvarel.main.https.onOKJsonHttpResponseHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cz.msebera.android.httpclient.Header;
import video.live.adapter.JdGoodsListAdapter;
import video.live.adapter.TbGoodsSearchAdapter;
import video.live.bean.GoodsBean;
import video.live.bean.PDDShopBean;
import video.live.bean.goods.jd.JdGoods;
import video.live.bean.goods.jd.JdGoodsListReqDto;
import video.live.bean.goods.jd.JdGoodsResult;
import video.live.bean.goods.taobao.TaoBaoGoods;
import video.live.bean.goods.taobao.TbGoodsListReqDto;
import video.live.bean.goods.taobao.TbGoodsResult;
import video.live.bean.res.LiveGoodsBean;
import video.live.http.UserHttpUtils;
import video.live.manager.LiveGoodsManager;

/**
 * Search results for the keyword "content" on one platform at a time: "from" picks the first one
 * ("s" self mall, the default; "t" Taobao, "j" JD, "p" PDD) and the tabs switch between them.
 * Ten goods a page: page 1 replaces the list, later pages are appended, a short page ends the
 * paging. A tap opens the goods' detail page of its platform.
 */
public class SearchResultActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Page size: it is sent as the limit where a platform takes one, and it is also the threshold
     * in showPage; a page with fewer items than this turns load more off.
     */
    private static final int PER = 10;
    /**
     * One list per platform, each owned by its adapter; a list keeps its rows while another tab is
     * shown, until its own page 1 comes back and replaces them.
     */
    private final List<ShopMallGoodsBean> selfBeans = new ArrayList<>();
    private final List<TaoBaoGoods> tbBeans = new ArrayList<>();
    private final List<JdGoods> jdBeans = new ArrayList<>();
    private final List<PDDBean> pddBeans = new ArrayList<>();
    private SelfGoodSearchAdapter selfAdapter;
    private TbGoodsSearchAdapter tbAdapter;
    private JdGoodsListAdapter jdAdapter;
    private PddRecyclerAdapter pddAdapter;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private TextView tv_empty;
    private TextView[] tabs;
    private String content;
    private String from;
    /**
     * 1-based page of the current tab; tab switches and pull-to-refresh reset it to 1, load more
     * raises it, and a failed later page lowers it again.
     */
    private int page = 1;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_search_result);
        setStatusBar(getResources().getColor(R.color.white));
        content = getIntent().getStringExtra("content");
        from = getIntent().getStringExtra("from");
        // A missing or empty "from" falls back to the self mall, the same platform that selectTab
        // and search pick for any unknown value.
        if (TextUtils.isEmpty(from)) {
            from = "s";
        }
        ((TextView) findViewById(R.id.tv_title)).setText(content);
        tv_empty = findViewById(R.id.tv_empty_title);
        tv_empty.setText(wordStr.goods_collection_3);
        tabs = new TextView[]{findViewById(R.id.tv_self), findViewById(R.id.tv_tb), findViewById(R.id.tv_jd), findViewById(R.id.tv_pdd)};
        tabs[0].setText(wordStr.platform_1);
        tabs[1].setText(wordStr.platform_2);
        tabs[2].setText(wordStr.platform_3);
        tabs[3].setText(wordStr.platform_4);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // All four adapters are built once on the same item layout; selectTab only swaps which one
        // the RecyclerView shows.
        selfAdapter = new SelfGoodSearchAdapter(this, R.layout.today_highlights_child_item, selfBeans);
        tbAdapter = new TbGoodsSearchAdapter(this, R.layout.today_highlights_child_item, tbBeans);
        jdAdapter = new JdGoodsListAdapter(this, R.layout.today_highlights_child_item, jdBeans);
        pddAdapter = new PddRecyclerAdapter(this, R.layout.today_highlights_child_item, pddBeans);
    }

    @Override
    protected void initData() {
        // The first search goes through selectTab so that the starting tab is highlighted and its
        // adapter attached before any result arrives.
        selectTab(from);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        // One listener serves all four adapters: it reads the item from whichever adapter is
        // attached and casts it to LiveGoodsBean, so every bean type shown here must implement it
        // or a tap throws ClassCastException.
        MultiItemTypeAdapter.OnItemClickListener open = new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                LiveGoodsBean item = (LiveGoodsBean) ((MultiItemTypeAdapter) recyclerView.getAdapter()).getDatas().get(position);
                GoodsBean goodsBean = new GoodsBean();
                goodsBean.goods_id = item.goodsId();
                goodsBean.goods_name = item.goodsName();
                goodsBean.from = item.goodsFrom();
                // Only id, name and platform are copied into the GoodsBean; jumpShopIntent chooses
                // the detail screen from them.
                LiveGoodsManager.getInstance().jumpShopIntent(goodsBean, SearchResultActivity.this);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        };
        selfAdapter.setOnItemClickListener(open);
        tbAdapter.setOnItemClickListener(open);
        jdAdapter.setOnItemClickListener(open);
        pddAdapter.setOnItemClickListener(open);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request; if the request fails, showPage lowers it
                // again so the next load more asks for the same page.
                page++;
                search();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                search();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_self) {
            selectTab("s");
        } else if (id == R.id.tv_tb) {
            selectTab("t");
        } else if (id == R.id.tv_jd) {
            selectTab("j");
        } else if (id == R.id.tv_pdd) {
            selectTab("p");
        }
    }

    /**
     * Shows the platform's list and searches it again from page 1.
     */
    private void selectTab(String platform) {
        from = platform;
        // Maps the platform code to the tab position, in the same order as tabs and adapters; for
        // example "j" gives 2, and any other code such as "x" gives 0, the self mall.
        int index = "t".equals(from) ? 1 : "j".equals(from) ? 2 : "p".equals(from) ? 3 : 0;
        RecyclerView.Adapter[] adapters = {selfAdapter, tbAdapter, jdAdapter, pddAdapter};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.col_333 : R.color.gray3));
        }
        // The adapter is attached before the request, so showPage finds it equal to
        // recyclerView.getAdapter() and updates the load-more and empty views for this tab.
        recyclerView.setAdapter(adapters[index]);
        page = 1;
        search();
    }

    private void search() {
        if ("t".equals(from)) {
            TbGoodsListReqDto dto = new TbGoodsListReqDto();
            dto.keyWords = content;
            dto.page = page;
            dto.limit = PER;
            UserHttpUtils.getTaoBaoSearchGoodsList(dto, new CallBack() {
                @Override
                public void onRequested(ResultInfo info, Object obj) {
                    // The result is cast to TbGoodsResult only when it succeeded; a failure passes
                    // a null page and the server's message.
                    showPage(info.isSucceed(), tbAdapter, tbBeans, info.isSucceed() ? ((TbGoodsResult) info).data.list : null, info.getMsg());
                }
            }, 1002);
        } else if ("j".equals(from)) {
            JdGoodsListReqDto dto = new JdGoodsListReqDto();
            dto.keyword = content;
            // JD gets the keyword with type 1 and no page size, so its page size is set by the
            // server, while load more stays on only while a page brings at least PER items.
            dto.type = 1;
            dto.page = page;
            UserHttpUtils.getJdShopList(dto, new CallBack() {
                @Override
                public void onRequested(ResultInfo info, Object obj) {
                    showPage(info.isSucceed(), jdAdapter, jdBeans, info.isSucceed() ? ((JdGoodsResult) info).data.list : null, info.getMsg());
                }
            }, 1001);
        } else if ("p".equals(from)) {
            // The PDD endpoint takes string parameters and the user's token; sort_type "0" and
            // page_size PER go with every page.
            Map<String, String> params = new HashMap<>();
            params.put("keyword", content);
            params.put("sort_type", "0");
            params.put("page", page + "");
            params.put("page_size", PER + "");
            UserHttpUtils.getPddSearchGoods(params, getToken(), new CallBack() {
                @Override
                public void onRequested(ResultInfo info, Object obj) {
                    showPage(info.isSucceed(), pddAdapter, pddBeans, info.isSucceed() ? ((PDDShopBean) info).data.getList() : null, info.getMsg());
                }
            }, 1003);
        } else {
            RequestParams params = new RequestParams();
            // The self mall pages by "p" and "per" and orders by "synthesize", the same request
            // ShopMallActivity makes without a keyword.
            params.put("p", page);
            params.put("per", PER);
            params.put("keyword", content);
            params.put("orderby", "synthesize");
            HttpUtils.post(Constants.SLEF_MALL_GOODS, params, new onOKJsonHttpResponseHandler<ShopMallGoodsBean2>(new TypeToken<Response<ShopMallGoodsBean2>>() {
            }) {
                @Override
                public void onSuccess(int statusCode, Response<ShopMallGoodsBean2> response) {
                    showPage(response.isSuccess(), selfAdapter, selfBeans, response.isSuccess() && response.getData() != null ? response.getData().list : null, response.getMsg());
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // An HTTP failure counts as a failed page with the generic network message, so
                    // a page above 1 is rolled back as for a server error.
                    showPage(false, selfAdapter, selfBeans, null, wordStr.error_network);
                }
            });
        }
    }

    /**
     * Puts a page of results into a platform's list, or shows the failure message.
     */
    private <T> void showPage(boolean ok, RecyclerView.Adapter adapter, List<T> beans, List<? extends T> got, String msg) {
        // Both spinners are stopped on every result, as either a refresh or a load more may have
        // started this request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (ok) {
            // Page 1 replaces the list and later pages are appended; the check reads the shared
            // page field when the answer arrives.
            if (page == 1) {
                beans.clear();
            }
            if (got != null) {
                beans.addAll(got);
            }
            adapter.notifyDataSetChanged();
            // A page of another tab that comes back late only fills its own list.
            if (adapter == recyclerView.getAdapter()) {
                // Load more stays on only for a full page: 10 items enable it, 7 items or a null
                // page turn it off.
                refreshLayout.setEnableLoadMore(got != null && got.size() >= PER);
                tv_empty.setVisibility(beans.isEmpty() ? View.VISIBLE : View.GONE);
            }
        } else {
            // Rolls back only a later page of the tab still on screen; for example a failed page 3
            // sets page to 2, so the next load more asks for 3 again.
            if (page > 1 && adapter == recyclerView.getAdapter()) {
                page--;
            }
            // An empty message shows no toast, so a failure without text passes silently.
            if (!TextUtils.isEmpty(msg)) {
                showToast(msg);
            }
        }
    }
}
