/*
 * Shows a paged grid of recommended goods with pull-to-refresh and load-more. initData builds the
 * adapter over todayHighlightsBeans_hw and fetches the first page. The refresh listener resets
 * indexNum to 1, the load-more listener increments it, and both call getHotGoodsList. Its callback
 * stops both loading indicators, then replaces the list on page 1 or appends to it otherwise. It
 * also keeps the last payload in haowuGoodsBean, which item clicks check before opening a product.
 */
package com.pelvarel.main.activity;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
import com.pelvarel.main.R;
import com.pelvarel.main.adapter.TodayHighlightsChildAdapter3;
import com.pelvarel.main.base.BaseActivity;
import com.pelvarel.main.common.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import video.live.bean.GoodsBean;
import video.live.bean.goods.home.GoodsBeanResult;
import video.live.http.UserHttpUtils;
import video.live.manager.LiveGoodsManager;

/**
 * 好物推荐
 */

public class HaoWuActivity extends BaseActivity implements View.OnClickListener {

    ImageView iv_back;
    TextView tvTitle;
    GridView recyclerView;
    SmartRefreshLayout refreshLayout;

    TodayHighlightsChildAdapter3 tqgAdapter;
    /**
     * The adapter holds this same list instance, so the list is only cleared and refilled in
     * place, and notifyDataSetChanged makes the grid show the change.
     */
    private List<GoodsBean> todayHighlightsBeans_hw = new ArrayList<>();
    /**
     * This is the 1-based page number shared by refresh, load-more and the response callback. Page
     * 1 means the list is replaced rather than extended.
     */
    private int indexNum = 1; //分页
    /**
     * Holds the last successful page payload. It is null until the first request succeeds, and
     * until then item clicks do nothing.
     */
    private GoodsBeanResult.GoodsBeans haowuGoodsBean;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_hw);
        setStatusBar(tabBgColor);
        findViewById(R.id.bg_head).setBackgroundColor(tabBgColor);
        iv_back = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setTextColor(tabTextColor);

        // The back arrow uses the gray icon when isWhiteBg is set and ic_back otherwise.
        if(isWhiteBg)
            iv_back.setImageResource(R.mipmap.icon_left_arrows_gray);
        else
            iv_back.setImageResource(R.mipmap.ic_back);
        recyclerView = findViewById(R.id.listView_hw);
        refreshLayout = findViewById(R.id.refresh_layout);

        iv_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        iv_back.setVisibility(View.VISIBLE);
        // Without a non-empty "title" extra, the title keeps the text from the layout.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("title")))
            tvTitle.setText(getIntent().getStringExtra("title"));

        tqgAdapter = new TodayHighlightsChildAdapter3(this,
                R.layout.today_highlights_child_item, todayHighlightsBeans_hw);
        recyclerView.setAdapter(tqgAdapter);
        recyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The check reads the latest page's advert_source, not the clicked item's. Clicks
                // are ignored until a response has arrived, and after that only when this field is
                // non-empty.
                if(haowuGoodsBean!=null && !TextUtils.isEmpty(haowuGoodsBean.advert_source)){
                    GoodsBean bean=todayHighlightsBeans_hw.get(position);
                    // Copies source into from on the bean held in the list before passing it to
                    // LiveGoodsManager, so the listed item itself is changed.
                    bean.from=bean.source;
                    LiveGoodsManager.getInstance().jumpShopIntent(bean,HaoWuActivity.this);
                }
            }
        });
        getHotGoodsList();
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number advances before the request and is restored if the request
                // does not succeed.
                indexNum++;
                getHotGoodsList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                indexNum = 1;
                getHotGoodsList();
            }
        });

    }

    /**
     * 热点商品
     */
    private void getHotGoodsList() {
        // The token comes from SPUtils, with "" as the default when none is stored, and the page
        // sent is the current indexNum.
        UserHttpUtils.getGoodsCommendAction(SPUtils.getStringData(this, "token", ""),
                "1", indexNum, "", new CallBack() {
                    @Override
                    public void onRequested(ResultInfo resultInfo, Object obj) {
                        // Both finish calls run on every response, success or not, so the
                        // indicator is stopped whichever gesture started the request.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (resultInfo.isSucceed()) {
                            GoodsBeanResult data = (GoodsBeanResult) resultInfo;
                            haowuGoodsBean = data.data;

                            // For example, after a pull-to-refresh indexNum is 1, so the old items
                            // are cleared before the new page is added. On page 3 the items are
                            // appended instead.
                            if (indexNum == 1) todayHighlightsBeans_hw.clear();

                            todayHighlightsBeans_hw.addAll(haowuGoodsBean.list);
                            tqgAdapter.notifyDataSetChanged();
                        } else if (indexNum > 1) {
                            indexNum--;
                        }
                    }
                }, 1010);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener.
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
