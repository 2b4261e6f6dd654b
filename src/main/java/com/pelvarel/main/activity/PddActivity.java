package com.pelvarel.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
import com.pelvarel.main.R;
import com.pelvarel.main.adapter.PddRecyclerAdapter;
import com.pelvarel.main.bean.PDDBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import video.live.bean.PDDShopBean;
import video.live.http.UserHttpUtils;

/**
 * The PDD channel: a "精选" tab, then one tab per top category (HOME_TAOBAOCAT_GETTOPCATLIST_URL),
 * each a PDD search (SHOP_SEARCH_PDD) for the category's name ("精选" searches with no keyword).
 * The "index" extra counts the "精选" tab, so category i of the home page is index i + 1; the
 * "pid" extra picks a category by id. A tap opens PddDetailsActivity with the item.
 */
public class PddActivity extends GoodsListActivity {
    private final List<PDDBean> beans = new ArrayList<>();

    @Override
    protected RecyclerView.Adapter adapter() {
        PddRecyclerAdapter adapter = new PddRecyclerAdapter(this, R.layout.today_highlights_child_item, beans);
        adapter.setOnItemClickListener(clicks());
        return adapter;
    }

    @Override
    protected void onItemClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("goods", beans.get(position));
        Intent intent = new Intent(this, PddDetailsActivity.class);
        intent.putExtra("goods", bundle);
        startActivity(intent);
    }

    @Override
    protected void initData() {
        setTitleText(wordStr.platform_4);
        List<String> titles = new ArrayList<>();
        titles.add(wordStr.goods_str50);
        ShopActivity.loadCategories(this, titles);
    }

    @Override
    protected void load() {
        if (tabs.isEmpty()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("keyword", tab == 0 ? "" : tabs.get(tab));
        params.put("sort_type", "0");
        params.put("page", page + "");
        params.put("page_size", PER + "");
        UserHttpUtils.getPddSearchGoods(params, getToken(), new CallBack() {
            @Override
            public void onRequested(ResultInfo info, Object obj) {
                showPage(info.isSucceed(), beans, info.isSucceed() ? ((PDDShopBean) info).data.getList() : null, info.getMsg());
            }
        }, 1003);
    }
}
