/*
 * Plugs the sales ranking into GoodsListActivity. adapter binds the shared beans list, load posts
 * PHB_GOODS_LIST with no parameters into that same list through post, and onItemClick maps a row
 * to its item_id.
 */
package com.pelvarel.main.activity;

import android.support.v7.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.pelvarel.main.R;
import com.pelvarel.main.adapter.PHBAdapterList;
import com.pelvarel.main.bean.PhbBean;
import com.pelvarel.main.bean.Response;
import com.pelvarel.main.config.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * The Taobao sales ranking (PHB_GOODS_LIST); a tap opens the Taobao detail.
 */
public class PHBActivity extends GoodsListActivity {
    /**
     * The same list the adapter renders and load fills, so a position from the adapter indexes
     * straight into it.
     */
    private final List<PhbBean> beans = new ArrayList<>();

    @Override
    protected RecyclerView.Adapter adapter() {
        PHBAdapterList adapter = new PHBAdapterList(this, R.layout.today_highlights_child_item, beans);
        adapter.setOnItemClickListener(clicks());
        return adapter;
    }

    @Override
    protected void initData() {
        setTitleText(getString(R.string.channel_phb));
        super.initData();
    }

    @Override
    protected void onItemClick(int position) {
        // A tap passes the row's item_id as the Taobao goods id of the detail screen.
        PromotionDetailsActivity.start(this, beans.get(position).getItem_id());
    }

    @Override
    protected void load() {
        post(Constants.PHB_GOODS_LIST, new RequestParams(), new TypeToken<Response<List<PhbBean>>>() {
        }, beans);
    }
}
