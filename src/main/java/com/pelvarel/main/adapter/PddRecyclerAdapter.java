/*
 * Binds each PDDBean into a product card row: image, icon-prefixed title, struck-through original
 * price, coupon badge, price after coupon, sales count and commission badge. Money fields arrive
 * as strings in cents, are divided by 100 and are formatted to two places with the shared df.
 * UserManager's broadcast qualification decides whether the row shows an add button with host
 * commission or a collect icon. Both controls call collectRequest, which posts the goods id. On
 * success or an already-collected reply it marks matching beans collected and restyles the clicked
 * view in place.
 */
package com.pelvarel.main.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.example.commonbase.utils.L;
import com.example.commonbase.utils.ToastUtil;
import com.pelvarel.main.PelvaRelApp;
import com.pelvarel.main.R;
import com.pelvarel.main.bean.PDDBean;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.pelvarel.main.utils.CornerTransform;
import com.pelvarel.main.utils.VerticalImageSpan;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import cz.msebera.android.httpclient.Header;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import video.live.manager.UserManager;
import video.live.utils.StringUtil;

public class PddRecyclerAdapter extends CommonAdapter<PDDBean> {

    /**
     * Localized UI strings, read once when the adapter is created.
     */
    private WordStr wordStr = APP.getInstance().getWordStr();
    /**
     * US symbols keep the decimal separator a dot on devices with comma locales, which the ".00"
     * trimming and the Double.valueOf re-parse of formatted text below depend on.
     */
    DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * Reassigned on every bind, so it only ever holds the icon for the row bound most recently.
     */
    Drawable drawable_2;


    public PddRecyclerAdapter(Context context, int layoutId, List<PDDBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final PDDBean item, final int position) {
        ImageView imageView = holder.getView(R.id.image);

        // The thumbnail loads with corners rounded by 4 and falls back to no_banner when the load
        // fails.
        Glide.with(mContext)
                .load(item.getGoods_thumbnail_url())
                .asBitmap()
                .skipMemoryCache(false)
                .dontAnimate()
                .error(R.drawable.no_banner)
                .transform(new CornerTransform(mContext, 4.0f))
                .into(imageView);

        holder.setText(R.id.tv_add, wordStr.goods_str57);
        holder.setText(R.id.quan, wordStr.home_follow_11);
        holder.setText(R.id.jiang, wordStr.home_follow_12);
        // The leading space is a placeholder character that the image span on index 0 to 1
        // replaces, putting the icon before the goods name.
        SpannableString spannableString = new SpannableString(" " + item.getGoods_name());
        drawable_2 = mContext.getResources().getDrawable(R.mipmap.icon_pdd);
        // An ImageSpan needs bounds; using the drawable's minimum size keeps the icon at its
        // natural dimensions.
        drawable_2.setBounds(0, 0, drawable_2.getMinimumWidth(), drawable_2.getMinimumHeight());
        spannableString.setSpan(new VerticalImageSpan(drawable_2), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView textView = holder.getView(R.id.title_child);
        textView.setText(spannableString);
        holder.setText(R.id.tx5, item.getGoods_desc());
        TextView textView2 = holder.getView(R.id.tx2_2);
        // OR-ing the flag adds strike-through while keeping the paint's other flags. The text set
        // next is min_group_price in cents over 100, so 1990 shows as 19.90.
        textView2.getPaint().setFlags(textView2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        //原价
        textView2.setText(wordStr.home_follow_5 + wordStr.unit_amount + df.format(Float.valueOf(item.getMin_group_price()) / 100) );
        // Coupon amount as a number, left at 0 when coupon_discount is missing or not numeric
        // because the parse then throws inside the try. It is later subtracted from the formatted
        // group price: 1990 cents with a 500 coupon gives 19.90 minus 5, shown as 14.90.
        double yihuiError = 0;
        String yihuiText = "";
        //优惠券
        try {
            // A coupon_discount of "500" becomes "5.00", then "5", so the coupon badge
            // reads "5". Only a whole ".00" is trimmed, so 250 keeps "2.50".
            String yihui = df.format(Float.valueOf(item.getCoupon_discount()) / 100).replace(".00", "");
            yihuiError = Double.parseDouble(yihui);
            yihuiText = yihui;
        } catch (Exception e) {}
        // A zero or negative coupon hides the coupon block and labels the price with just the
        // currency unit. Otherwise the badge shows the trimmed amount and the label gains the
        // after-coupon word.
        if (yihuiError <= 0) {
            holder.getView(R.id.ll_quan).setVisibility(View.GONE);
            holder.setText(R.id.tv_quan_after, wordStr.unit_amount);
        } else {

            holder.getView(R.id.ll_quan).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_quan, yihuiText + wordStr.home_follow_4);
            holder.setText(R.id.tv_quan_after, wordStr.goods_str32 + " " + wordStr.unit_amount);
        }

        //券后
        holder.setText(R.id.tx2, df.format(Double.valueOf(df.format(Float.valueOf(item.getMin_group_price()) / 100)) - yihuiError));

        //销量
        if (!TextUtils.isEmpty(item.getSold_quantity())) {
            // Shown only when sold_quantity is non-empty, and a non-empty value is parsed as a
            // long.
            holder.getView(R.id.tx2_3).setVisibility(View.VISIBLE);
            holder.setText(R.id.tx2_3, wordStr.home_follow_6 + StringUtil.toWan(Long.parseLong(item.getSold_quantity())));
        } else {
            holder.getView(R.id.tx2_3).setVisibility(View.GONE);
        }

        //收藏
        holder.getView(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An item whose is_collect is "Y" is already collected, so the click returns
                // without sending a request.
                if (!TextUtils.isEmpty(item.getIs_collect()) && item.getIs_collect().equals("Y"))
                    return;
                collectRequest(item.getGoods_id(), v, position);
            }
        });

        //收藏
        holder.getView(R.id.iv_collection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(item.getIs_collect()) && item.getIs_collect().equals("Y"))
                    return;
                collectRequest(item.getGoods_id(), v, position);
            }
        });

        // Each branch sets the visibility of all three controls because rows are recycled and
        // would otherwise keep the previous row's state.
        if (UserManager.getInstance().haveBroadcastQualification()) {

            holder.getView(R.id.iv_collection).setVisibility(View.GONE);
            float fanli = item.getCommission_host();


            holder.getView(R.id.tv_anchor_commission).setVisibility(View.VISIBLE);

            // commission_host is a float appended as is, without df formatting.
            holder.setText(R.id.tv_anchor_commission, wordStr.merchandise_window_11 + " " + wordStr.unit_amount + fanli);

            TextView textView_add = holder.getView(R.id.tv_add);
            textView_add.setVisibility(View.VISIBLE);

            // Collected rows show goods_str60 dimmed to 0.6 alpha. Others reset to goods_str57 at
            // full alpha, since a recycled view may still carry the dimmed look.
            if (!TextUtils.isEmpty(item.getIs_collect()) && item.getIs_collect().equals("Y")) {
                textView_add.setText(wordStr.goods_str60);
                textView_add.setAlpha(0.6f);
            } else {
                textView_add.setText(wordStr.goods_str57);
                textView_add.setAlpha(1.0f);
            }
        } else {

            holder.getView(R.id.tv_anchor_commission).setVisibility(View.GONE);
            holder.getView(R.id.tv_add).setVisibility(View.GONE);
            holder.getView(R.id.iv_collection).setVisibility(View.VISIBLE);


            if (!TextUtils.isEmpty(item.getIs_collect()) && item.getIs_collect().equals("Y")) {
                ((ImageView) holder.getView(R.id.iv_collection)).setImageResource(R.mipmap.ic_collection_select);
            } else {
                ((ImageView) holder.getView(R.id.iv_collection)).setImageResource(R.mipmap.ic_collection_none);
            }
        }

        //佣金
        String fanli = "";
        try{
            // A null commission counts as "0", and a non-numeric one throws and leaves fanli
            // empty. No division by 100 happens here, so "12.5" shows as 12.50.
            fanli = df.format(Float.valueOf(item.getCommission() == null ? "0" : item.getCommission()));
        } catch (Exception e) {}

        // An empty or "0.00" commission hides the rebate badge.
        if (TextUtils.isEmpty(fanli) || fanli.equals("0.00")) {
            holder.getView(R.id.rebate).setVisibility(View.GONE);
        } else {
            holder.setText(R.id.tv_goods_commission, fanli + wordStr.home_follow_4);
            holder.getView(R.id.rebate).setVisibility(View.VISIBLE);
        }
    }

    //收藏
    private void collectRequest(final String goodId, final View v, final int position) {

        // With no saved token, the user is sent to login and nothing is posted.
        String token = SPUtils.getStringData(mContext, "token", "");
        if (TextUtils.isEmpty(token)) {
            PelvaRelApp.JumpLoginActivity();
            return;
        }

        RequestParams params = new RequestParams();
        params.put("goods_id",goodId);
        HttpUtils.post(Constants.COLLECT_PDD_GOOD, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
                // The response body itself becomes the error toast.
                ToastUtil.showShortCenter(res);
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
            public void onSuccess(int statusCode, Header[] headers, String res) {
                try {
                    L.e("收藏---->",statusCode + ";" + res);
                    JSONObject json = new JSONObject(res);
                    // Code 0 means newly collected and shows a message chosen by broadcast
                    // qualification. Any other code shows the server's msg.
                    int code = json.optInt("code");
                    String msg = json.optString("msg");
                    if (code == 0) {
                        if (UserManager.getInstance().haveBroadcastQualification())
                            ToastUtil.showShortCenter(wordStr.goods_str58);
                        else
                            ToastUtil.showShortCenter(wordStr.goods_str59);
                    } else {
                        ToastUtil.showShortCenter(msg);
                    }
                    // 202: already collected
                    if (code == 202 || code == 0) {
                        // The item is looked up by goods id, since the list may have shifted
                        // since the row was bound.
                        for (PDDBean bean : mDatas) {
                            // A null goodId matches nothing, so no bean changes.
                            if (goodId != null && goodId.equals(bean.getGoods_id()))
                                bean.setCollection(true);
                        }

                        // The clicked view is restyled directly instead of rebinding the row. The
                        // icon switches to selected, and the text button dims to the collected
                        // look that convert also uses.
                        if (v instanceof ImageView) {
                            ImageView imageView = (ImageView) v;
                            imageView.setImageResource(R.mipmap.ic_collection_select);
                        }

                        if (v instanceof TextView) {
                            v.setAlpha(0.6f);
                            ((TextView) v).setText(wordStr.goods_str60);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
