/*
 * Fills the GoodsListActivity frame with one goods-video category. load posts the "id" extra to
 * DOU_GOODS_LIST, the frame adds the page and puts each answer into beans, and row taps reach
 * onItemClick through clicks().
 */
package com.pelvarel.main.activity;

import android.support.v7.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.pelvarel.main.R;
import com.pelvarel.main.adapter.ShopRecyclerAdapterHd;
import com.pelvarel.main.bean.HaoDanBean;
import com.pelvarel.main.bean.Response;
import com.pelvarel.main.config.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods-video (抖货) channel: the goods of the category in the "id" extra ("0" for all,
 * DOU_GOODS_LIST); a tap opens the Taobao detail.
 */
public class DouActivity extends GoodsListActivity {
    /**
     * Shared by the adapter and post, so the position from a tap indexes this list directly.
     */
    private final List<HaoDanBean> beans = new ArrayList<>();

    @Override
    protected RecyclerView.Adapter adapter() {
        ShopRecyclerAdapterHd adapter = new ShopRecyclerAdapterHd(this, R.layout.today_highlights_child_item, beans);
        adapter.setOnItemClickListener(clicks());
        return adapter;
    }

    @Override
    protected void initData() {
        // Set before super.initData starts the first load, replacing the title from the "title"
        // extra.
        setTitleText(getString(R.string.channel_dou));
        super.initData();
    }

    @Override
    protected void onItemClick(int position) {
        // The tapped row's itemid identifies the goods for the detail page.
        PromotionDetailsActivity.start(this, beans.get(position).itemid);
    }

    @Override
    protected void load() {
        RequestParams params = new RequestParams();
        // The extra is passed on as a string, unchanged.
        params.put("id", getIntent().getStringExtra("id"));
        post(Constants.DOU_GOODS_LIST, params, new TypeToken<Response<List<HaoDanBean>>>() {
        }, beans);
    }
}
