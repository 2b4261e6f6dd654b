/*
 * Fills the GoodsListActivity frame with a themed goods list. load posts the "type" extra to
 * BAOYOU_GOODS_LIST, and the frame's post adds the page and puts each answer into beans. Row taps
 * reach onItemClick through clicks(), set on the adapter.
 */
package com.pelvarel.main.activity;

import android.support.v7.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.pelvarel.main.R;
import com.pelvarel.main.adapter.NineAdapterListNew;
import com.pelvarel.main.bean.HaoDanBean;
import com.pelvarel.main.bean.Response;
import com.pelvarel.main.config.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * A themed Taobao list (包邮, 9.9 and the like): the goods of the list named by the "type" extra
 * (BAOYOU_GOODS_LIST); a tap opens the Taobao detail.
 */
public class BaoYouActivity extends GoodsListActivity {
    /**
     * Shared by the adapter and post, so a position reported by the adapter indexes this list
     * directly.
     */
    private final List<HaoDanBean> beans = new ArrayList<>();

    @Override
    protected RecyclerView.Adapter adapter() {
        NineAdapterListNew adapter = new NineAdapterListNew(this, R.layout.today_highlights_child_item, beans);
        adapter.setOnItemClickListener(clicks());
        return adapter;
    }

    @Override
    protected void initData() {
        // Set before super.initData starts the first load, and it replaces the title that initUI
        // took from the "title" extra.
        setTitleText(wordStr.order_37);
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
        // The "type" extra is sent as a string exactly as it came; the frame adds the page.
        params.put("type", getIntent().getStringExtra("type"));
        post(Constants.BAOYOU_GOODS_LIST, params, new TypeToken<Response<List<HaoDanBean>>>() {
        }, beans);
    }
}
