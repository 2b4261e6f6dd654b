/*
 * Binds HaoDanBean items in a list-view CommonAdapter and sends a collect request when the add
 * button or collection icon is tapped. convert loads a transformed image, puts a badge chosen by
 * shoptype in front of the title, and shows coupon, prices and sales from string resources. It
 * also computes a commission from tkmoney and the stored rate. That commission string drives the
 * commission label, the host commission for users with broadcast qualification, and the rebate
 * view. collectRequest posts to one endpoint and, on a success code, flags the matching items in
 * mDatas as collected.
 */
package com.pelvarel.main.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.commonbase.utils.L;
import com.example.commonbase.utils.ToastUtil;
import com.example.commonbase.utils.WordUtil;
import com.pelvarel.main.PelvaRelApp;
import com.pelvarel.main.R;
import com.pelvarel.main.bean.HaoDanBean;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.pelvarel.main.utils.CornerTransform;
import com.pelvarel.main.utils.VerticalImageSpan;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import cz.msebera.android.httpclient.Header;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import video.live.manager.UserManager;

public class TodayHighlightsChildAdapter extends CommonAdapter<HaoDanBean> {
    /**
     * Locale.US fixes '.' as the decimal separator, so text this formatter produces can be read
     * back by Double.parseDouble in the commission step.
     */
    DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    Drawable drawable;

    public TodayHighlightsChildAdapter(Context context, int layoutId, List<HaoDanBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final HaoDanBean t, final int position) {
        ImageView imageView = holder.getView(R.id.image);
        // asBitmap makes the load a bitmap so the CornerTransform transformation can be applied.
        // No placeholder is set, so the error image is the only fallback.
        Glide.with(mContext)
                .load(t.itempic)
                .asBitmap()
                .skipMemoryCache(false)
                .dontAnimate()
                .error(R.drawable.no_banner)
                .transform(new CornerTransform(mContext, 4))
                .into(imageView);

        SpannableString title = new SpannableString(" " + t.itemtitle);
        // shoptype "B" selects label_tm, and any other value, null included, selects label_tb;
        // calling equals on the literal avoids a null check.
        if ("B".equals(t.shoptype)) {
            drawable = mContext.getResources().getDrawable(R.mipmap.label_tm);
        } else {
            drawable = mContext.getResources().getDrawable(R.mipmap.label_tb);

        }

        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        VerticalImageSpan span = new VerticalImageSpan(drawable);
        title.setSpan(span, 0, 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) holder.getView(R.id.title_child)).setText(title);
        holder.setText(R.id.tx5, t.itemshorttitle);

        TextView textView = holder.getView(R.id.tx2_2);
        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The original price goes through a format string and is drawn struck through, while the
        // final price itemendprice goes to tx2.
        textView.setText(WordUtil.getString(R.string.goods_relevant20, t.itemprice));
        // Same coupon rule as the grid adapter: it shows only when the amount is non-empty and not
        // "0.00", and ".00" is dropped, so "10.00" shows as "10".
        if (!TextUtils.isEmpty(t.couponmoney) && !t.couponmoney.equals("0.00")) {
            holder.getView(R.id.ll_quan).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_quan, t.couponmoney.replace(".00", "") + WordUtil.getString(R.string.goods_relevant43));
            holder.setText(R.id.tv_quan_after, WordUtil.getString(R.string.goods_relevant44));
        } else {
            holder.getView(R.id.ll_quan).setVisibility(View.GONE);
            // Without a coupon, the label after the price is a bare "¥".
            holder.setText(R.id.tv_quan_after, "¥");
        }
        holder.setText(R.id.tx2, t.itemendprice);
        if (!TextUtils.isEmpty(t.itemsale)) {
            holder.getView(R.id.tx2_3).setVisibility(View.VISIBLE);
            holder.setText(R.id.tx2_3, WordUtil.getString(R.string.account_income20, t.itemsale));
        } else {
            holder.getView(R.id.tx2_3).setVisibility(View.GONE);
        }
        String tvFee = "";
        try {
            // rate is a stored integer percent that defaults to 0. It is divided by 100, rounded
            // to two places and parsed back, then multiplied by tkmoney and formatted again. For
            // rate 85 and tkmoney "3.20": 0.85 × 3.20 = 2.72, which gives "2.72". A null or
            // non-numeric tkmoney throws, the exception is swallowed, and tvFee stays empty.
            tvFee = df.format(Double.valueOf(t.tkmoney) * Double.parseDouble(df.format(SPUtils.getIntData(mContext, "rate", 0) / 100f)));
        } catch (Exception e) {
        }
        // An empty fee or "0.00", which is what a rate of 0 produces, counts as no commission.
        if (!TextUtils.isEmpty(tvFee) && !tvFee.equals("0.00")) {
            holder.setText(R.id.tv_goods_commission, tvFee + WordUtil.getString(R.string.goods_relevant43));
        }
        // Both controls send a collect request without checking the current state, and they use
        // the position captured at bind time.
        holder.getView(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectRequest(t.itemid, v, position);
            }
        });
        holder.getView(R.id.iv_collection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectRequest(t.itemid, v, position);
            }
        });


        // Qualified users see the add button and a host commission built from the same tvFee.
        // rebate is hidden here but decided again after this block.
        if (UserManager.getInstance().haveBroadcastQualification()) {
            holder.getView(R.id.tv_add).setVisibility(View.VISIBLE);
            holder.getView(R.id.iv_collection).setVisibility(View.GONE);
            holder.getView(R.id.rebate).setVisibility(View.GONE);

            if (!TextUtils.isEmpty(tvFee) && !tvFee.equals("0.00")) {
                holder.getView(R.id.tv_anchor_commission).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_anchor_commission, WordUtil.getString(R.string.goods_commission, "" + tvFee));
            } else {
                holder.getView(R.id.tv_anchor_commission).setVisibility(View.GONE);
            }
        } else {
            // Other users see the icon in the state given by isCollection.
            holder.getView(R.id.tv_anchor_commission).setVisibility(View.GONE);
            holder.getView(R.id.tv_add).setVisibility(View.GONE);
            holder.getView(R.id.iv_collection).setVisibility(View.VISIBLE);
            ((ImageView) holder.getView(R.id.iv_collection))
                    .setImageResource(t.isCollection ? R.mipmap.ic_collection_select : R.mipmap.ic_collection_none);
        }

        // rebate shows whenever a non-zero fee was computed, whichever branch ran above.
        if (!TextUtils.isEmpty(tvFee) && !tvFee.equals("0.00")) {
            holder.getView(R.id.rebate).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.rebate).setVisibility(View.GONE);
        }
    }

    /**
     * A stored token is required; otherwise the login screen opens and the method returns without
     * sending. Every item posts to the same collect endpoint, with only goods_id as a parameter.
     */
    private void collectRequest(final String goods_id, final View view, final int position) {
        String token = SPUtils.getStringData(mContext, "token", "");
        if (TextUtils.isEmpty(token)) {
            PelvaRelApp.JumpLoginActivity();
            return;
        }

        RequestParams params = new RequestParams();
        params.put("goods_id", goods_id);
        HttpUtils.post(Constants.MESSAGE_GOODSCOLLECT_COLLECT_URL, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtil.showShortCenter(responseString);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    L.e("收藏---->", i + ";" + s);
                    JSONObject object = new JSONObject(s);
                    int code = object.optInt("code");
                    String msg = object.optString("msg");
                    // Code 0 gives a success toast chosen by broadcast qualification at the time
                    // of the response; other codes show msg.
                    if (code == 0) {
                        if (UserManager.getInstance().haveBroadcastQualification()) {
                            ToastUtil.showShortCenter("已将该商品加入橱窗");
                        } else {
                            ToastUtil.showShortCenter(WordUtil.getString(R.string.goods_relevant24));
                        }
                    } else {
                        ToastUtil.showShortCenter(msg);
                    }

                    // Codes 0 and 202 set isCollection on every item with the same itemid. Only an
                    // ImageView gets the selected icon here.
                    if (code == 202 || code == 0) {
                        // The list may have changed since this row was bound, so the item is
                        // looked up by its id rather than by position.
                        for (HaoDanBean bean : mDatas) {
                            if (TextUtils.equals(goods_id, bean.itemid)) {
                                bean.isCollection = true;
                            }
                        }
                        if (view instanceof ImageView) {
                            ((ImageView) view).setImageResource(R.mipmap.ic_collection_select);
                        }
                    }
                } catch (JSONException e) {
                    // Unparseable JSON is only logged, and no state or view changes.
                    e.printStackTrace();
                }
            }
        });
    }
}
