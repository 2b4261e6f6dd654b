/*
 * Binds each GoodsBean into a list row: product image, title prefixed with its source-platform
 * icon, coupon badge, struck-through old price, price, sales, commission and a collect control.
 * Which collect control shows depends on UserManager's broadcast qualification: qualified users
 * get the tv_add text button, others get the iv_collection icon. Tapping either one calls
 * collectRequest, which needs a stored token, picks an endpoint from the item's source and posts
 * asynchronously. On a 0 or 202 reply it sets is_collect to "Y" on matching beans in mDatas and
 * restyles the tapped view, so later rebinds and taps treat the item as collected.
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
import com.example.commonbase.utils.ToastUtil;
import com.example.commonbase.utils.WordUtil;
import com.pelvarel.main.PelvaRelApp;
import com.pelvarel.main.R;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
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
 * List adapter built on the abslistview CommonAdapter, which supplies mContext, mDatas and the
 * per-row convert callback.
 */
public class TodayHighlightsChildAdapter2 extends CommonAdapter<GoodsBean> {
    /**
     * Reassigned on every convert call, so it only ever holds the icon of the row bound most
     * recently.
     */
    Drawable drawable;
    DecimalFormat df = new DecimalFormat("0.00");
    SpannableString spannableString;

    public TodayHighlightsChildAdapter2(Context context, int layoutId, List<GoodsBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, GoodsBean item, int position) {
        ImageView imageView = holder.getView(R.id.image);
        // The size suffix is appended to the raw URL, so "a.jpg" is requested as
        // "a.jpg_310x310.jpg"; no_banner shows until the load completes.
        Glide.with(mContext)
                .load(item.img + "_310x310.jpg")
                .placeholder(R.drawable.no_banner)
                .dontAnimate()
                .into(imageView);
        // The leading space gives index 0 a character for the span to cover with the platform
        // icon, so the name itself is not hidden: "Tea" becomes " Tea" with the icon over [0,1).
        SpannableString spannableString = new SpannableString(" " + item.goods_name);
        drawable = mContext.getResources().getDrawable(GoodsAnalysisUtils.getResource(item.source));
        // An ImageSpan draws inside the drawable's bounds, which are empty until set, so the icon
        // is sized to its intrinsic minimum here.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        spannableString.setSpan(new VerticalImageSpan(drawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView viewById = holder.getView(R.id.title_child);
        viewById.setText(spannableString);


        // tx5 carries the same name without the icon span.
        holder.setText(R.id.tx5, item.goods_name);

        // The badge appears only for a non-empty amount other than the exact text "0.00". Each
        // branch sets visibility both ways because recycled rows keep whatever the previous item
        // left.
        if (!TextUtils.isEmpty(item.coupon_amount) && !item.coupon_amount.equals("0.00")) {
            holder.getView(R.id.ll_quan).setVisibility(View.VISIBLE);
            // Removing ".00" drops whole-number decimals: "5.00" shows as "5", while "5.50" stays
            // as it is.
            holder.setText(R.id.tv_quan, item.coupon_amount.replace(".00", "") + WordUtil.getString(R.string.goods_relevant43));
            holder.setText(R.id.tv_quan_after, WordUtil.getString(R.string.goods_relevant44));
        } else {
            holder.getView(R.id.ll_quan).setVisibility(View.GONE);
            // With no coupon, the label after the price shows only the currency sign.
            holder.setText(R.id.tv_quan_after, "¥");
        }


        TextView old_price = holder.getView(R.id.tx2_2);
        // OR-ing in STRIKE_THRU_TEXT_FLAG keeps the paint's other flags, such as anti-aliasing,
        // intact.
        old_price.getPaint().setFlags(old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        old_price.setText(WordUtil.getString(R.string.goods_relevant20, item.old_price));


        if (!TextUtils.isEmpty(item.coupon_amount) && !item.coupon_amount.equals("0.00")) {
            holder.getView(R.id.ll_quan).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_quan, item.coupon_amount.replace(".00", "") + WordUtil.getString(R.string.goods_relevant43));
            holder.setText(R.id.tv_quan_after, WordUtil.getString(R.string.goods_relevant44));

        } else {
            holder.getView(R.id.ll_quan).setVisibility(View.GONE);
            holder.setText(R.id.tv_quan_after, "¥");
        }


        holder.setText(R.id.tx2, item.price);

        // Hidden when sales_volume is null or empty.
        if(!TextUtils.isEmpty(item.sales_volume)){
            holder.getView(R.id.tx2_3).setVisibility(View.VISIBLE);
            holder.setText(R.id.tx2_3, WordUtil.getString(R.string.account_income20,item.sales_volume));
        }else{
            holder.getView(R.id.tx2_3).setVisibility(View.GONE);
        }
         // commission is compared numerically and shown only when strictly positive, followed by
         // the same unit string used for the coupon amount.
         if(item.commission>0){
             holder.getView(R.id.tv_goods_commission).setVisibility(View.VISIBLE);
             holder.setText(R.id.tv_goods_commission, item.commission+ WordUtil.getString(R.string.goods_relevant43));
        }else{
             holder.getView(R.id.tv_goods_commission).setVisibility(View.GONE);
         }

        // is_collect is read at tap time, not bind time, so once a successful collect has set it
        // to "Y" further taps send nothing.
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

        // Exactly one collect control ends up visible per row. For qualified users a collected
        // item shows goods_commission31 at half opacity; an uncollected one shows
        // goods_commission30 at full opacity.
        if(UserManager.getInstance().haveBroadcastQualification()){
            TextView view = holder.getView(R.id.tv_add);
            view.setVisibility(View.VISIBLE);
            view.setText(WordUtil.getString(item.is_collect.equals("Y") ?  R.string.goods_commission31:R.string.goods_commission30));
            view.setAlpha(item.is_collect.equals("Y") ? 0.5f  :1);
            holder.getView(R.id.iv_collection).setVisibility(View.GONE);
            holder.getView(R.id.rebate).setVisibility(View.GONE);
            // Host commission appears only for qualified users and only when it is above zero.
            if (item.commission_host > 0d) {
                holder.getView(R.id.tv_anchor_commission).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_anchor_commission, WordUtil.getString(R.string.goods_commission,"" + item.commission_host));
            } else {
                holder.getView(R.id.tv_anchor_commission).setVisibility(View.GONE);
            }
        }else{
            // Unqualified users see the icon, whose image follows is_collect.
            holder.getView(R.id.tv_anchor_commission).setVisibility(View.GONE);
            holder.getView(R.id.tv_add).setVisibility(View.GONE);
            holder.getView(R.id.iv_collection).setVisibility(View.VISIBLE);

            ImageView view = holder.getView(R.id.iv_collection);
            view.setImageResource(item.is_collect.equals("Y") ? R.mipmap.ic_collection_select : R.mipmap.ic_collection_none);

        }

        // Runs after the qualification branch and overrides the GONE set there, so rebate
        // visibility finally depends only on commission being positive.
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
        // Without a saved token the user is sent to login and nothing is posted.
        if(TextUtils.isEmpty(SPUtils.getStringData(mContext, "token", ""))){
            PelvaRelApp.JumpLoginActivity();
            return ;
        }

        RequestParams params = new RequestParams();
        params.put("goods_id", goods_id);
        // Stays empty for a null, empty or unrecognised source, and in that case no request is
        // made.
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
                // Only "self" goods send the extra type=collect parameter.
                params.put("type", "collect");
            }
        }

        if(!TextUtils.isEmpty(url)){

            // The post is asynchronous; the handler callbacks update toasts and views after the
            // reply arrives.
            HttpUtils.post(url, params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // On failure the raw response body is used as the toast text.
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
                        // optInt yields 0 when "code" is absent or not numeric, so such a reply
                        // takes the success path.
                        int code = obj.optInt("code");
                        String msg = obj.optString("msg");
                        // Code 0 shows a success message chosen by broadcast qualification; any
                        // other code shows the server's msg.
                        if (code == 0) {
                            if(UserManager.getInstance().haveBroadcastQualification()){
                                ToastUtil.showShortCenter("已将该商品加入橱窗");
                            }else{
                                ToastUtil.showShortCenter(WordUtil.getString(R.string.goods_relevant24));
                            }

                        } else {
                            ToastUtil.showShortCenter(msg);
                        }

                        // A 202 reply also marks the item as collected, after its server message
                        // has been shown.
                        if (code == 202 || code == 0) {
                            // The list may have changed since this row was bound, so the item
                            // is looked up by its id rather than by position.
                            for (GoodsBean bean : mDatas) {
                                if (TextUtils.equals(goods_id, bean.goods_id)) {
                                    bean.is_collect = "Y";
                                }
                            }
                            // view is the control that was tapped. An ImageView switches to the
                            // selected icon, and a TextView fades and takes the collected label,
                            // matching what convert renders on the next bind.
                            if (view instanceof ImageView) {
                            ((ImageView) view).setImageResource(R.mipmap.ic_collection_select);
                            }
                            if (view instanceof TextView) {
                                view.setAlpha(0.5f);
                                ((TextView) view).setText(WordUtil.getString(R.string.goods_commission31));
                            }
                        }
                    } catch (JSONException e) {
                        // A body that is not valid JSON is only logged; no toast or state change
                        // follows.
                        e.printStackTrace();
                    }
                }
            });

        }
    }

}
