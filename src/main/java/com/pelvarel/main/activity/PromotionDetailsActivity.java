/*
 * Loads one Taobao goods by the num_iid extra and keeps the reply in data, which every later
 * action reads. show fills the views, couponUrl and afterCoupon derive the link and price, and the
 * buy, collect and share clicks all start from data. onClick ignores everything but back until
 * data has arrived. Buying works without a token, while collect and share send a logged-out user
 * to the login screen. share first posts for a code and only then opens NewShareActivity with the
 * goods fields and image list.
 */
package com.pelvarel.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.commonbase.utils.WordUtil;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelvarel.main.PelvaRelApp;
import com.pelvarel.main.R;
import com.pelvarel.main.base.BaseActivity;
import com.pelvarel.main.bean.PromotionDetailsBean;
import com.pelvarel.main.bean.Response;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.pelvarel.main.https.onOKJsonHttpResponseHandler;
import com.pelvarel.main.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * Taobao goods detail for the "num_iid" extra (HOME_TBK_GETGOODSMSG_URL): image, title, prices,
 * coupon and commission; collect it, share it (a Taobao code from CREATE_TP_WD, then
 * NewShareActivity), or buy through its coupon link: in the Taobao app when it is installed,
 * otherwise in WebViewActivity. Collecting and sharing need a login.
 */
public class PromotionDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Taken from the extras in initData and reused as goods_id when collecting.
     */
    private String num_iid;
    /**
     * Null until the detail request succeeds; onClick checks it, so no action reads a detail that
     * has not arrived.
     */
    private PromotionDetailsBean data;
    private ImageView iv;
    private TextView titleTv, afterCouponTv, priceTv, txtCoupon, tvShare, tvCollect;

    /**
     * Opens the detail of a Taobao goods id.
     */
    public static void start(Context context, String num_iid) {
        Bundle bundle = new Bundle();
        bundle.putString("num_iid", num_iid);
        bundle.putString("tye", "1");
        Intent intent = new Intent(context, PromotionDetailsActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_promotion_details);
        setStatusBar(getResources().getColor(R.color.white));
        iv = findViewById(R.id.iv);
        titleTv = findViewById(R.id.title_tv);
        afterCouponTv = findViewById(R.id.after_coupon_tv);
        priceTv = findViewById(R.id.price_tv);
        txtCoupon = findViewById(R.id.txt_coupon);
        tvShare = findViewById(R.id.tv_share);
        tvCollect = findViewById(R.id.tv_collect);
        ((TextView) findViewById(R.id.tv_title)).setText(wordStr.goods_str);
        tvCollect.setText(wordStr.goods_str12);
        ((TextView) findViewById(R.id.txt_finish)).setText(wordStr.home_follow_8);
        ((TextView) findViewById(R.id.txt_tobuy)).setText(wordStr.live_str_36);
    }

    @Override
    protected void initData() {
        // When the screen is opened through start, the extras always hold num_iid, because start
        // puts a bundle into the intent.
        num_iid = getIntent().getExtras().getString("num_iid");
        RequestParams params = new RequestParams();
        params.put("num_iid", num_iid);
        HttpUtils.post(Constants.HOME_TBK_GETGOODSMSG_URL, params, new onOKJsonHttpResponseHandler<PromotionDetailsBean>(new TypeToken<Response<PromotionDetailsBean>>() {
        }) {
            @Override
            public void onSuccess(int statusCode, Response<PromotionDetailsBean> response) {
                // A successful reply with no data is treated like an error and toasts its msg.
                if (response.isSuccess() && response.getData() != null) {
                    data = response.getData();
                    show();
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showToast(responseString);
            }
        });
    }

    private void show() {
        Glide.with(this).load(data.getPict_url()).dontAnimate().into(iv);
        titleTv.setText(data.getTitle());
        afterCouponTv.setText(wordStr.goods_str32 + wordStr.unit_amount + afterCoupon());
        // ORing keeps the paint's other flags and adds the strike-through for the original price.
        priceTv.getPaint().setFlags(priceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        priceTv.setText(wordStr.home_follow_5 + wordStr.unit_amount + data.getZk_final_price());
        // The coupon amount is shown followed by the goods_integral9 string.
        txtCoupon.setText(data.getCoupon_amount() + WordUtil.getString(R.string.goods_integral9));
        // The commission is put into the goods_commission10 format string.
        tvShare.setText(WordUtil.getString(R.string.goods_commission10, data.getCommission()));
    }

    /** The final price less the coupon, to two decimals. */
    private String afterCoupon() {
        // For "39.90" and "10" read as 39.9 and 10, the %.2f pattern gives "29.90".
        return String.format("%.2f", StringUtils.doStringToDouble(data.getZk_final_price()) - StringUtils.doStringToDouble(data.getCoupon_amount()));
    }

    /** The _r coupon link when there is one, else the plain coupon link. */
    private String couponUrl() {
        // Both buy and share use this, so the share code and the purchase link point to the same
        // coupon.
        return TextUtils.isEmpty(data.getCoupon_click_url_r()) ? data.getCoupon_click_url() : data.getCoupon_click_url_r();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        tvCollect.setOnClickListener(this);
        findViewById(R.id.txt_finish).setOnClickListener(this);
        findViewById(R.id.txt_tobuy).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
            return;
        }
        // Nothing to collect, share or buy until the detail has come.
        if (data == null) {
            return;
        }
        // Buying is checked before the token test, so it works when logged out; collect and share
        // run only with a token.
        if (v.getId() == R.id.txt_tobuy) {
            buy();
        } else if (TextUtils.isEmpty(getToken())) {
            PelvaRelApp.JumpLoginActivity();
        } else if (v.getId() == R.id.tv_collect) {
            collect();
        } else if (v.getId() == R.id.txt_finish) {
            share();
        }
    }

    private void buy() {
        // getLaunchIntentForPackage returns null when the Taobao app is not installed or has no
        // launcher entry, and then the link goes to the in-app web view instead.
        if (getPackageManager().getLaunchIntentForPackage("com.taobao.taobao") != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(couponUrl()));
            // Pinning the package makes the Taobao app, not a browser, handle the coupon URL.
            intent.setPackage("com.taobao.taobao");
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("title", wordStr.live_str_36);
            intent.putExtra("url", couponUrl());
            startActivity(intent);
        }
    }

    private void collect() {
        RequestParams params = new RequestParams();
        params.put("goods_id", num_iid);
        HttpUtils.post(Constants.MESSAGE_GOODSCOLLECT_COLLECT_URL, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (jsonObject.optInt("code") == 0) {
                        // On code 0 the label switches to the collected text and a confirmation
                        // toast follows.
                        tvCollect.setText(wordStr.goods_str11);
                        showToast(wordStr.goods_str59);
                    } else {
                        showToast(jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    // An unparseable reply is only logged; no message is shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showToast(responseString);
            }
        });
    }

    /**
     * Asks for the item's Taobao code, then opens the share poster with it.
     */
    private void share() {
        RequestParams params = new RequestParams();
        params.put("text", data.getTitle());
        params.put("url", couponUrl());
        params.put("logo", data.getPict_url());
        HttpUtils.post(Constants.CREATE_TP_WD, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (jsonObject.optInt("code") == 0) {
                        // The reply's data holds the generated code, which becomes the kouling
                        // extra.
                        openShare(jsonObject.optString("data"));
                    } else {
                        // A non-zero code shows a fixed message, not the server's msg.
                        showToast(wordStr.commuitity_str4);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showToast(responseString);
            }
        });
    }

    private void openShare(String kouling) {
        ArrayList<String> urls = new ArrayList<>();
        // small_images is typed loosely; only a List is read, so any other shape leaves urls
        // empty.
        if (data.getSmall_images() != null && data.getSmall_images().getSmall_images() instanceof List) {
            for (Object url : (List<?>) data.getSmall_images().getSmall_images()) {
                urls.add(String.valueOf(url));
            }
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("urls", urls);
        Intent intent = new Intent(this, NewShareActivity.class);
        intent.putExtra("num_iid", data.getNum_iid());
        intent.putExtra("shouyi", data.getCommission());
        intent.putExtra("name", data.getTitle());
        intent.putExtra("price", data.getZk_final_price());
        intent.putExtra("after_price", afterCoupon());
        intent.putExtra("kouling", kouling);
        // The link extra is always an empty string here.
        intent.putExtra("link", "");
        intent.putExtra("mainUrl", data.getPict_url());
        // The image list travels as a bundle under the "bitmap" key, and inside that bundle it
        // sits under "urls".
        intent.putExtra("bitmap", bundle);
        startActivity(intent);
    }
}
