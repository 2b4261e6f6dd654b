/*
 * Binds VIPBean goods to RecyclerView rows for browsing. Each row gets a rounded thumbnail, an
 * icon-prefixed title, a description and a struck-through market price. It also gets a discount
 * tag from market price minus VIP price, and a commission tag from the commission divided by 100.
 * Broadcast qualification decides the controls: qualified users get an add button and an anchor
 * commission line, and others get a collection icon showing the item's state. Both controls call
 * collectRequest. It sends users without a saved token to login; otherwise it posts the goods id
 * and on success marks matching items collected and updates the tapped icon.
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
import com.pelvarel.main.bean.VIPBean;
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
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import video.live.manager.UserManager;

public class VipRecyclerAdapter extends CommonAdapter<VIPBean> {
    private WordStr wordStr;
    public VipRecyclerAdapter(Context context, int layoutId, List<VIPBean> datas) {
        super(context, layoutId, datas);
        wordStr = APP.getInstance().getWordStr();
    }

    /**
     * Reassigned on every bind, so each row's span wraps the drawable loaded during its own
     * convert call.
     */
    Drawable drawable_2;
    /**
     * Pattern "0" rounds to a whole number, so 12.6 prints as "13".
     */
    DecimalFormat df = new DecimalFormat("0");
    @Override
    protected void convert(final ViewHolder holder, final VIPBean item, final int position) {
        // The image is loaded as a bitmap so CornerTransform can round its corners with radius 4.
        // A failed load shows no_banner.
        Glide.with(mContext).load(item.getGoodsThumbUrl()).asBitmap().skipMemoryCache(false).dontAnimate().error(R.drawable.no_banner).transform(new CornerTransform(mContext, 4f)).into((ImageView) holder.getView(R.id.image));

        holder.setText(R.id.tv_add, wordStr.goods_str57);
        holder.setText(R.id.quan, wordStr.home_follow_11);
        holder.setText(R.id.jiang, wordStr.home_follow_12);

        SpannableString stringSpan = new SpannableString(" " + item.getGoodsName());

        drawable_2 = mContext.getResources().getDrawable(R.mipmap.ic_weipinhui);
        drawable_2.setBounds(0, 0, drawable_2.getMinimumWidth(), drawable_2.getMinimumHeight());
        stringSpan.setSpan(new VerticalImageSpan(drawable_2), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ((TextView) holder.getView(R.id.title_child)).setText(stringSpan);
        holder.setText(R.id.tx5, item.getGoodsDesc());
        TextView view2 = holder.getView(R.id.tx2_2);
        view2.getPaint().setFlags(view2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间划线
        // The market price is shown as the raw string, without the rounding used for the discount
        // below.
        view2.setText(wordStr.home_follow_5 + wordStr.unit_amount + item.getMarketPrice());
        double quan = 0;
        try {
            // Market "59.9" minus VIP "39.9" gives about 20.000002, which formats as "20" and
            // parses back to 20.0, so tv_quan reads "20.0" followed by home_follow_4. Any parse
            // failure, such as a null price, leaves quan at 0.
            quan = Double.parseDouble(df.format(Float.valueOf(item.getMarketPrice()) - Float.valueOf(item.getVipPrice())).replace(".00", ""));
        } catch (Exception e) {
        }
        // A zero or negative discount hides the tag and labels the price with the currency unit
        // alone. A positive one shows the tag and adds the goods_str32 prefix.
        if (quan <= 0) {
            holder.getView(R.id.ll_quan).setVisibility(View.GONE);
            holder.setText(R.id.tv_quan_after, wordStr.unit_amount);
        } else {
            holder.getView(R.id.ll_quan).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_quan, quan + wordStr.home_follow_4);
            holder.setText(R.id.tv_quan_after, wordStr.goods_str32 + " " + wordStr.unit_amount);
        }
        holder.setText(R.id.tx2, item.getVipPrice());
        holder.getView(R.id.tx2_3).setVisibility(View.VISIBLE);
        holder.setText(R.id.tx2_3, wordStr.home_follow_6 + "1000");

        String commission = "";
        try {
            // A null commission counts as "0". "1230" becomes 12.3 and prints as "12". A
            // non-numeric value leaves commission empty.
            commission = df.format(Float.valueOf(item.getCommission() == null ? "0" : item.getCommission()) / 100);
        } catch (Exception e) { }

        // The rebate tag shows only when the rounded commission is nonzero, so "40" (0.4, printed
        // "0") hides it.
        if (!TextUtils.isEmpty(commission) && !commission.equals("0")) {
            holder.getView(R.id.rebate).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_goods_commission, commission + wordStr.home_follow_4);
        } else {
            holder.getView(R.id.rebate).setVisibility(View.GONE);
        }

        // Both controls send the same request, and only one of them is made visible below,
        // depending on qualification.
        holder.getView(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectRequest(item.getGoodsId(), v, position);
            }
        });

        holder.getView(R.id.iv_collection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectRequest(item.getGoodsId(), v, position);
            }
        });

        // Qualified users get the add text and an anchor commission line that reuses the rounded
        // commission. Other users get the collection icon, whose image follows the item's
        // isCollection flag.
        if (UserManager.getInstance().haveBroadcastQualification()) {
            holder.getView(R.id.tv_add).setVisibility(View.VISIBLE);
            holder.getView(R.id.iv_collection).setVisibility(View.GONE);
            if (!TextUtils.isEmpty(commission) && !commission.equals("0")) {
                holder.getView(R.id.tv_anchor_commission).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_anchor_commission, wordStr.merchandise_window_11 + " " + wordStr.unit_amount + commission);
            } else
                holder.getView(R.id.tv_anchor_commission).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tv_anchor_commission).setVisibility(View.GONE);
            holder.getView(R.id.tv_add).setVisibility(View.GONE);
            holder.getView(R.id.iv_collection).setVisibility(View.VISIBLE);
            ((ImageView) holder.getView(R.id.iv_collection)).setImageResource(item.isCollection() ? R.mipmap.ic_collection_select : R.mipmap.ic_collection_none);
        }
    }

    /**
     * Sends a collect request for one goods id. v is the tapped control and is updated in place
     * when the reply is accepted; position is not read.
     */
    private void collectRequest(final String goodsid, final View v, final int position) {
        String token = SPUtils.getStringData(mContext, "token", "");
        // An empty saved token means the user is not logged in, so no request is sent.
        if (TextUtils.isEmpty(token)) {
            PelvaRelApp.JumpLoginActivity();
            return;
        }

        RequestParams params = new RequestParams();
        params.put("goods_id", goodsid);
        HttpUtils.post(Constants.COLLECT_VIP_GOOD, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int responseCode, Header[] header, String responseString) {
                try {
                    L.e("收藏---->", responseCode + ";" + responseString);
                    JSONObject obj = new JSONObject(responseString);
                    // optInt returns 0 when "code" is missing, so such a reply takes the success
                    // branch.
                    int code = obj.optInt("code");
                    String msg = obj.optString("msg");
                    if (code == 0) {
                        if (UserManager.getInstance().haveBroadcastQualification())
                            ToastUtil.showShortCenter(wordStr.goods_str58);
                        else
                            ToastUtil.showShortCenter(wordStr.goods_str59);
                    } else {
                        ToastUtil.showShortCenter(msg);
                    }
                    // Code 202 also marks the item collected, though its toast is the server msg
                    // from the branch above. No notifyDataSetChanged is called; only the flags and
                    // the tapped icon change.
                    if (code == 202 || code == 0) {
                        // The list may have changed since this row was bound, so the item is
                        // looked up by goods id rather than by position.
                        for (VIPBean bean : mDatas) {
                            if (TextUtils.equals(goodsid, bean.getGoodsId())) {
                                bean.setCollection(true);
                            }
                        }
                        // Only the icon control changes its image; a tap on the tv_add text sets
                        // the flags and leaves the text as it is.
                        if (v instanceof ImageView) {
                            ((ImageView) v).setImageResource(R.mipmap.ic_collection_select);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On HTTP failure the raw response body is passed straight to the toast.
                ToastUtil.showShortCenter(responseString);
            }
        });
    }
}
