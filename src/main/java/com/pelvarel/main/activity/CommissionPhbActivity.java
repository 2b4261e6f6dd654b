/*
 * Shows the commission ranking in the GoodsListActivity frame. load sends no fields of its own;
 * post adds only the page, and each answer fills beans.
 */
package com.pelvarel.main.activity;

import android.support.v7.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.pelvarel.main.R;
import com.pelvarel.main.adapter.PHBAdapter;
import com.pelvarel.main.bean.HaoDanBean;
import com.pelvarel.main.bean.Response;
import com.pelvarel.main.config.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * The Taobao commission ranking (COMMISSION_PHB_LIST); PHBAdapter opens a tapped row's detail.
 */
public class CommissionPhbActivity extends GoodsListActivity {
    private final List<HaoDanBean> beans = new ArrayList<>();

    @Override
    protected RecyclerView.Adapter adapter() {
        // No clicks() listener is set here, so the frame's onItemClick stays its empty default and
        // any taps are left to PHBAdapter.
        return new PHBAdapter(this, R.layout.item_phb, beans);
    }

    @Override
    protected void initData() {
        // Set before the first load, replacing the title that initUI took from the "title" extra.
        setTitleText(getString(R.string.channel_commission_phb));
        super.initData();
    }

    @Override
    protected void load() {
        post(Constants.COMMISSION_PHB_LIST, new RequestParams(), new TypeToken<Response<List<HaoDanBean>>>() {
        }, beans);
    }
}
