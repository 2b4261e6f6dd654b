/*
 * Self mall by category on GoodsListActivity: the categories from SLEF_MALL_CAT become tabs, and
 * each tab loads its goods from SLEF_MALL_GOODS page by page. cats keeps the category beans in tab
 * order, so load finds the id of the current tab by its position. The "pid" extra picks the
 * opening tab by category id, else the "index" extra does.
 */
package com.pelvarel.main.activity;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.pelvarel.main.R;
import com.pelvarel.main.adapter.SelfGoodSearchAdapter;
import com.pelvarel.main.bean.MallCatbean;
import com.pelvarel.main.bean.Response;
import com.pelvarel.main.bean.ShopMallGoodsBean;
import com.pelvarel.main.bean.ShopMallGoodsBean2;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.pelvarel.main.https.onOKJsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * The self mall by category, as MallAct shows it but opening at a category: one tab per category
 * (SLEF_MALL_CAT), each the category's goods (SLEF_MALL_GOODS). The "index" extra picks the tab,
 * or the "pid" extra a category id. A tap opens the goods' detail.
 */
public class ShopMallActivity extends GoodsListActivity {
    private final List<ShopMallGoodsBean> beans = new ArrayList<>();
    /**
     * Categories in tab order; load looks up the current tab's cat_id by position, so this list
     * and the titles given to setTabs must stay in step.
     */
    private final List<MallCatbean> cats = new ArrayList<>();

    @Override
    protected RecyclerView.Adapter adapter() {
        SelfGoodSearchAdapter adapter = new SelfGoodSearchAdapter(this, R.layout.today_highlights_child_item, beans);
        adapter.setOnItemClickListener(opener(this, beans));
        return adapter;
    }

    @Override
    protected void initData() {
        setTitleText(wordStr.goods_str29);
        HttpUtils.post(Constants.SLEF_MALL_CAT, new RequestParams(), new onOKJsonHttpResponseHandler<MallCatbean>(new TypeToken<Response<MallCatbean>>() {
        }) {
            @Override
            public void onSuccess(int statusCode, Response<MallCatbean> response) {
                if (!response.isSuccess() || response.getData() == null || response.getData().list == null) {
                    showToast(response.getMsg());
                    return;
                }
                int index = getIntent().getIntExtra("index", 0);
                String pid = getIntent().getStringExtra("pid");
                List<String> titles = new ArrayList<>();
                // The categories are stored before the titles are built, so each title and its
                // category share the same position.
                cats.addAll(response.getData().list);
                for (MallCatbean cat : cats) {
                    if (!TextUtils.isEmpty(pid) && pid.equals(cat.cat_id)) {
                        // The index is taken before the name is added, so it is the matching
                        // category's position; when no id matches, the "index" extra (default 0)
                        // stays.
                        index = titles.size();
                    }
                    titles.add(cat.cat_name);
                }
                setTabs(titles, index);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showToast(responseString);
            }
        });
    }

    @Override
    protected void load() {
        // Until the categories arrive, or when there are none, no goods request is sent.
        if (cats.isEmpty()) {
            return;
        }
        RequestParams params = new RequestParams();
        // Pages use "p" and "per" with the "synthesize" order, the same request
        // SearchResultActivity sends with a keyword.
        params.put("cat_id", cats.get(tab).cat_id);
        params.put("p", page);
        params.put("per", PER);
        params.put("orderby", "synthesize");
        HttpUtils.post(Constants.SLEF_MALL_GOODS, params, new onOKJsonHttpResponseHandler<ShopMallGoodsBean2>(new TypeToken<Response<ShopMallGoodsBean2>>() {
        }) {
            @Override
            public void onSuccess(int statusCode, Response<ShopMallGoodsBean2> response) {
                showPage(response.isSuccess(), beans, response.isSuccess() && response.getData() != null ? response.getData().list : null, response.getMsg());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // An HTTP failure becomes a failed page carrying the raw response text as its
                // message.
                showPage(false, beans, null, responseString);
            }
        });
    }
}
