/*
 * Taobao channel built on GoodsListActivity: the top Taobao categories become tabs, and each tab
 * is a Taobao keyword search for its category's name. loadCategories fetches the categories and
 * hands the titles to setTabs, and load fetches one page for the current tab and passes it to
 * showPage. The title falls back to the Taobao platform name when the intent gives none.
 */
package com.pelvarel.main.activity;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.pelvarel.main.R;
import com.pelvarel.main.bean.Response;
import com.pelvarel.main.bean.ShopTabsBean;
import com.pelvarel.main.bean.ShopTabsChildBean;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.pelvarel.main.https.onOKJsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;
import video.live.adapter.TbGoodsSearchAdapter;
import video.live.bean.goods.taobao.TaoBaoGoods;
import video.live.bean.goods.taobao.TbGoodsListReqDto;
import video.live.bean.goods.taobao.TbGoodsResult;
import video.live.http.UserHttpUtils;

/**
 * The Taobao channel: one tab per top category (HOME_TAOBAOCAT_GETTOPCATLIST_URL), each a Taobao
 * search for the category's name. The tab of the "index" extra opens first, or the category whose
 * id is the "pid" extra; the title is the "title" extra, else "Taobao". A tap opens the detail.
 */
public class ShopActivity extends GoodsListActivity {
    private final List<TaoBaoGoods> beans = new ArrayList<>();
    private TbGoodsSearchAdapter adapter;

    @Override
    protected RecyclerView.Adapter adapter() {
        // The adapter is bound to beans, the one list that showPage fills for every tab, and taps
        // go through opener.
        adapter = new TbGoodsSearchAdapter(this, R.layout.today_highlights_child_item, beans);
        adapter.setOnItemClickListener(opener(this, beans));
        return adapter;
    }

    @Override
    protected void initData() {
        if (TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            setTitleText(wordStr.platform_2);
        }
        // Starts from an empty title list, so the categories are the only tabs.
        loadCategories(this, new ArrayList<String>());
    }

    /**
     * Loads the top categories into tabs placed after the given leading titles. With no category
     * the screen stays without tabs and list.
     */
    static void loadCategories(final GoodsListActivity activity, final List<String> titles) {
        HttpUtils.post(Constants.HOME_TAOBAOCAT_GETTOPCATLIST_URL, new RequestParams(), new onOKJsonHttpResponseHandler<ShopTabsBean>(new TypeToken<Response<ShopTabsBean>>() {
        }) {
            @Override
            public void onSuccess(int statusCode, Response<ShopTabsBean> response) {
                if (!response.isSuccess() || response.getData() == null || response.getData().getList() == null) {
                    activity.showToast(response.getMsg());
                    return;
                }
                int index = activity.getIntent().getIntExtra("index", 0);
                String pid = activity.getIntent().getStringExtra("pid");
                for (ShopTabsChildBean cat : response.getData().getList()) {
                    if (!TextUtils.isEmpty(pid) && pid.equals(cat.getId())) {
                        // index is set before the name is added, so it is the category's position
                        // after any leading titles; for example with leading ["A"] and categories
                        // x, y, a "pid" equal to y's id gives index 2. When no id matches, the
                        // "index" extra stays; when several match, the last one wins.
                        index = titles.size();
                    }
                    titles.add(cat.getName());
                }
                activity.setTabs(titles, index);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On HTTP failure the raw response text is shown as the toast and no tabs are set.
                activity.showToast(responseString);
            }
        });
    }

    @Override
    protected void load() {
        // Nothing is loaded until the categories have arrived, which covers the case where the
        // list has no tabs at all.
        if (tabs.isEmpty()) {
            return;
        }
        TbGoodsListReqDto dto = new TbGoodsListReqDto();
        // The current tab's title is the search keyword.
        dto.keyWords = tabs.get(tab);
        dto.page = page;
        dto.limit = PER;
        UserHttpUtils.getTaoBaoSearchGoodsList(dto, new CallBack() {
            @Override
            public void onRequested(ResultInfo info, Object obj) {
                showPage(info.isSucceed(), beans, info.isSucceed() ? ((TbGoodsResult) info).data.list : null, info.getMsg());
            }
        }, 1002);
    }
}
