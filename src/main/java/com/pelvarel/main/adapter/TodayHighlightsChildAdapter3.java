/*
 * Binds each GoodsBean into a list row with a rounded product image, a title prefixed with its
 * source-platform icon, coupon badge, struck-through old price, price, sales, commission and a
 * collect control. Every label comes from one WordStr obtained from APP in the constructor.
 * Broadcast-qualified users get the tv_add text button, and others get the iv_collection icon.
 * Tapping either one runs collectRequest, which needs a stored token, posts to a source-specific
 * endpoint, and on a 0 or 202 reply marks matching beans in mDatas as collected and restyles the
 * tapped view.
 */
package com.pelvarel.main.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.example.commonbase.utils.ToastUtil;
import com.pelvarel.main.PelvaRelApp;
import com.pelvarel.main.R;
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
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import video.live.bean.GoodsBean;
import video.live.manager.UserManager;
import video.live.utils.GoodsAnalysisUtils;

/**
 * List adapter on the abslistview CommonAdapter, which provides mContext, mDatas and the per-row
 * convert callback.
 */
public class TodayHighlightsChildAdapter3 extends CommonAdapter<GoodsBean> {
    /**
     * Overwritten on each bind, so it only holds the icon of the latest row.
     */
    Drawable drawable;
    DecimalFormat df = new DecimalFormat("0.00");

    private WordStr wordStr;

    public TodayHighlightsChildAdapter3(Context context, int layoutId, List<GoodsBean> datas) {
        super(context, layoutId, datas);
        // Read once here; every label in convert and every toast in collectRequest is taken from
        // this object.
        wordStr = APP.getInstance().getWordStr();
    }

    @Override
    protected void convert(ViewHolder holder, GoodsBean item, int position) {
        ImageView imageView = holder.getView(R.id.image);

        // Preset label; the qualification branch below replaces it according to is_collect or
        // hides the view.
        holder.setText(R.id.tv_add, wordStr.goods_str57);
        holder.setText(R.id.quan, wordStr.home_follow_11);
        holder.setText(R.id.jiang, wordStr.home_follow_12);
        // A new corner transform is built on every bind and applied to the decoded bitmap.
        CornerTransform transformation = new CornerTransform(mContext, 4);
        // The URL is used unchanged and decoded as a bitmap so the transform can apply; no_banner
        // appears only if loading fails.
        Glide.with(mContext)
                .load(item.img)
                .asBitmap()
                .skipMemoryCache(false)
                .dontAnimate()
                .error(R.drawable.no_banner)
                .transform(transformation)
                .into(imageView);
        // The leading space gives the icon span a character at index 0 to cover, so " Tea" shows
        // the icon followed by "Tea".
        SpannableString spannableString = new SpannableString(" " + item.goods_name);
        drawable = mContext.getResources().getDrawable(GoodsAnalysisUtils.getResource(item.source));
        // The span draws within these bounds, which stay empty unless set.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        spannableString.setSpan(new VerticalImageSpan(drawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView viewById = holder.getView(R.id.title_child);
        viewById.setText(spannableString);
        // tx5 shows the plain name without the icon.
        holder.setText(R.id.tx5, item.goods_name);

        TextView old_price = holder.getView(R.id.tx2_2);
        old_price.getPaint().setFlags(old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The struck-through text is two WordStr labels followed directly by the raw old_price.
        old_price.setText(wordStr.home_follow_5+wordStr.unit_amount + item.old_price);


        // The badge shows only for a non-empty amount other than the exact text "0.00"; visibility
        // is set in both branches because list rows are recycled.
        if (!TextUtils.isEmpty(item.coupon_amount) && !item.coupon_amount.equals("0.00")) {
            holder.getView(R.id.ll_quan).setVisibility(View.VISIBLE);
            // "5.00" becomes "5" before the unit label; "5.50" is left as it is.
            holder.setText(R.id.tv_quan, item.coupon_amount.replace(".00", "") + wordStr.home_follow_4);
            holder.setText(R.id.tv_quan_after, wordStr.goods_str32 + " " + wordStr.unit_amount);

        } else {
            holder.getView(R.id.ll_quan).setVisibility(View.GONE);
            // With no coupon, only the currency unit follows the price.
            holder.setText(R.id.tv_quan_after, wordStr.unit_amount);
        }


        holder.setText(R.id.tx2, item.price);

        // Null or empty sales_volume hides the line; otherwise a label is prefixed to the raw
        // value.
        if(!TextUtils.isEmpty(item.sales_volume)){
            holder.getView(R.id.tx2_3).setVisibility(View.VISIBLE);
            holder.setText(R.id.tx2_3, wordStr.home_follow_6+item.sales_volume);
        }else{
            holder.getView(R.id.tx2_3).setVisibility(View.GONE);
        }
        // Shown only for strictly positive commission, with the same unit label as the coupon.
        if(item.commission>0){
            holder.getView(R.id.tv_goods_commission).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_goods_commission, item.commission+wordStr.home_follow_4);
        }else{
            holder.getView(R.id.tv_goods_commission).setVisibility(View.GONE);
        }

        // is_collect is checked when tapped, so after a successful collect sets it to "Y" the tap
        // does nothing.
        holder.getView(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!item.is_collect.equals("Y")){
                    collectRequest(item.goods_id, v, position, item.source);
                }
            }
        });

        holder.getView(R.id.iv_collection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!item.is_collect.equals("Y")){
                    collectRequest(item.goods_id, v, position, item.source);
                }

            }
        });

        // Exactly one collect control is visible per row; a collected item's button reads
        // goods_str60 at half opacity.
        if(UserManager.getInstance().haveBroadcastQualification()){
            TextView view = holder.getView(R.id.tv_add);
            view.setVisibility(View.VISIBLE);
            view.setText(item.is_collect.equals("Y") ?  wordStr.goods_str60:wordStr.goods_str57);
            view.setAlpha(item.is_collect.equals("Y") ? 0.5f  :1);
            holder.getView(R.id.iv_collection).setVisibility(View.GONE);
            holder.getView(R.id.rebate).setVisibility(View.GONE);
            // The host commission line is shown only when it is above zero.
            if (item.commission_host > 0d) {
                holder.getView(R.id.tv_anchor_commission).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_anchor_commission, wordStr.merchandise_window_11+" "+wordStr.unit_amount + item.commission_host);
            } else {
                holder.getView(R.id.tv_anchor_commission).setVisibility(View.GONE);
            }

        }else{
            // Unqualified users see the icon, whose image reflects is_collect.
            holder.getView(R.id.tv_anchor_commission).setVisibility(View.GONE);
            holder.getView(R.id.tv_add).setVisibility(View.GONE);
            holder.getView(R.id.iv_collection).setVisibility(View.VISIBLE);

            ImageView view = holder.getView(R.id.iv_collection);
            view.setImageResource(item.is_collect.equals("Y") ? R.mipmap.ic_collection_select : R.mipmap.ic_collection_none);

        }

        // Evaluated after the qualification branch, so it overrides the GONE set there and rebate
        // visibility follows only commission.
        if(item.commission>0){
            holder.getView(R.id.rebate).setVisibility(View.VISIBLE);
        }else{
            holder.getView(R.id.rebate).setVisibility(View.GONE);
        }

    }


    /**
     * Collects the goods through the endpoint matching its source platform.
     */
    private void collectRequest(String goods_id, View view, int position, String source) {
        // Without a saved token the login screen opens and no request is sent.
        if(TextUtils.isEmpty(SPUtils.getStringData(mContext, "token", ""))){
            PelvaRelApp.JumpLoginActivity();
            return ;
        }

        RequestParams params = new RequestParams();
        params.put("goods_id", goods_id);
        // Remains empty for a null, empty or unknown source, which skips the request entirely.
        String url = "";
        if(!TextUtils.isEmpty(source)){
            if(source.equals("tb")){
                url = Constants.MESSAGE_GOODSCOLLECT_COLLECT_URL;
            }else if(source.equals("jd")){
                url = Constants.COLLECT_JD_GOOD;
            }else if(source.equals("pdd")){
                url = Constants.COLLECT_PDD_GOOD;
            }else if(source.equals("self")){
                url = Constants.GOODSCOLLECT_COLLECT;
                // The "self" endpoint alone also receives type=collect.
                params.put("type", "collect");
            }
        }

        if(!TextUtils.isEmpty(url)){

            // Asynchronous post; the UI changes happen in the callbacks.
            HttpUtils.post(url, params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // A failed request shows its raw response body.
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
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        JSONObject obj = new JSONObject(responseString);
                        // optInt returns 0 for a missing or non-numeric "code", so such replies
                        // count as success.
                        int code = obj.optInt("code");
                        String msg = obj.optString("msg");
                        // On code 0 the toast depends on broadcast qualification; other codes show
                        // the server's msg.
                        if (code == 0) {
                            if(UserManager.getInstance().haveBroadcastQualification()){
                                ToastUtil.showShortCenter(wordStr.goods_str58);
                            }else{
                                ToastUtil.showShortCenter(wordStr.goods_str59);
                            }

                        } else {
                            ToastUtil.showShortCenter(msg);
                        }

                        // 202 also updates the local state, so the item is treated as collected.
                        if (code == 202 || code == 0) {
                            // The list may have changed since this row was bound, so the item
                            // is looked up by its id rather than by position.
                            for (GoodsBean bean : mDatas) {
                                if (TextUtils.equals(goods_id, bean.goods_id)) {
                                    bean.is_collect = "Y";
                                }
                            }
                            // The tapped view is restyled to match what convert shows for a
                            // collected item on the next bind.
                            if (view instanceof ImageView) {
                                ((ImageView) view).setImageResource(R.mipmap.ic_collection_select);
                            }
                            if (view instanceof TextView) {
                                view.setAlpha(0.5f);
                                ((TextView) view).setText(wordStr.goods_str60);
                            }
                        }
                    } catch (JSONException e) {
                        // Unparseable bodies are only logged, leaving the row unchanged.
                        e.printStackTrace();
                    }
                }
            });

        }
    }

}
