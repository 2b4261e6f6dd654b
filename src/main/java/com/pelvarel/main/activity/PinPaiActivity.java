/*
 * Flattens each page's brand list into one goods list for GoodsListActivity. load posts the page
 * number to PINPAI_LIST, copies each brand's fq_brand_name onto its items and passes the items to
 * showPage, which fills the shared beans list that the inline adapter draws. Each row shows image,
 * title, brand, end price and the struck-through original price.
 */
package com.pelvarel.main.activity;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.pelvarel.main.R;
import com.pelvarel.main.bean.Response;
import com.pelvarel.main.bean.Vipptitem;
import com.pelvarel.main.bean.Vippptype;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.pelvarel.main.https.onOKJsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * Brand sales (PINPAI_LIST): the goods of each brand of the page, in the brands' order, each row
 * under its brand's name; a tap opens the Taobao detail.
 */
public class PinPaiActivity extends GoodsListActivity {
    /**
     * Shared by the adapter and showPage; a row's position indexes straight into it when it is
     * tapped.
     */
    private final List<Vipptitem> beans = new ArrayList<>();

    @Override
    protected RecyclerView.Adapter adapter() {
        BaseQuickAdapter<Vipptitem, BaseViewHolder> adapter = new BaseQuickAdapter<Vipptitem, BaseViewHolder>(R.layout.today_highlights_child_item, beans) {
            @Override
            protected void convert(BaseViewHolder helper, Vipptitem item) {
                Glide.with(mContext).load(item.itempic).placeholder(R.drawable.no_banner).dontAnimate().into((ImageView) helper.getView(R.id.image));
                helper.setText(R.id.title_child, item.itemtitle);
                helper.setText(R.id.tx5, item.brand_name);
                helper.setText(R.id.tx2, wordStr.unit_amount + item.itemendprice);
                TextView price = helper.getView(R.id.tx2_2);
                // The flags are ORed so the paint keeps its other flags and only gains the
                // strike-through line.
                price.getPaint().setFlags(price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                price.setText(wordStr.home_follow_5 + wordStr.unit_amount + item.itemprice);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PromotionDetailsActivity.start(PinPaiActivity.this, beans.get(position).itemid);
            }
        });
        return adapter;
    }

    @Override
    protected void initData() {
        setTitleText(getString(R.string.channel_pinpai));
        super.initData();
    }

    @Override
    protected void load() {
        RequestParams params = new RequestParams();
        params.put("page", page);
        HttpUtils.post(Constants.PINPAI_LIST, params, new onOKJsonHttpResponseHandler<List<Vippptype>>(new TypeToken<Response<List<Vippptype>>>() {
        }) {
            @Override
            public void onSuccess(int statusCode, Response<List<Vippptype>> response) {
                List<Vipptitem> items = null;
                // items stays null on a failed reply or null data, so showPage gets no rows; on
                // success a page with two brands of three items each becomes six rows, brand by
                // brand.
                if (response.isSuccess() && response.getData() != null) {
                    items = new ArrayList<>();
                    for (Vippptype brand : response.getData()) {
                        for (Vipptitem item : brand.item) {
                            // Copies the brand's name onto each item, since convert sees only the
                            // item when it draws a row.
                            item.brand_name = brand.fq_brand_name;
                            items.add(item);
                        }
                    }
                }
                showPage(response.isSuccess(), beans, items, response.getMsg());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A transport failure goes through the same showPage path, with the raw body as
                // its message.
                showPage(false, beans, null, responseString);
            }
        });
    }
}
