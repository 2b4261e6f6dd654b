/*
 * Binds HaoDanBean product rows in a RecyclerView list. Each row gets a rounded thumbnail, a title
 * with a shop-type badge in front, a struck-through price and a final price, an optional coupon
 * block, a sales count and a commission worked out from the stored rate. Which controls appear
 * depends on whether UserManager reports broadcast qualification: qualified users get an add
 * button and an anchor commission line, and others get a collection icon that follows
 * isCollection. Both controls call collectRequest, which posts the item id. On a success code it
 * marks every list entry with that id as collected, so later binds show the selected icon.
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
import com.example.commonbase.utils.ToastUtil;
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

public class ShopRecyclerAdapterHd extends CommonAdapter<HaoDanBean> {
    /**
     * Pinned to Locale.US so output always uses a dot separator, which matters because results are
     * compared with "0.00" and one format result is fed back into Double.parseDouble.
     */
    DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * Localized UI strings read from the APP singleton when the adapter is created and used for
     * the labels below.
     */
    private WordStr wordStr = APP.getInstance().getWordStr();

    public ShopRecyclerAdapterHd(Context context, int layoutId, List<HaoDanBean> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Runs for each row bound. Every view whose visibility changes is set in both branches, so a
     * recycled holder does not keep the visibility of a previous item.
     */
    @Override
    protected void convert(ViewHolder holder, HaoDanBean bean, final int position) {
        ImageView imageView = holder.getView(R.id.image);
        holder.setText(R.id.quan, wordStr.home_follow_11);
        holder.setText(R.id.jiang, wordStr.home_follow_12);

        // Keeps the memory cache, skips the fade animation, shows no_banner if loading fails, and
        // rounds corners through CornerTransform with 4.
        Glide.with(mContext)
                .load(bean.itempic)
                .asBitmap()
                .skipMemoryCache(false)
                .dontAnimate()
                .error(R.drawable.no_banner)
                .transform(new CornerTransform(mContext, 4))
                .into(imageView);
        // The leading space is a placeholder that the badge image span covers at index 0 to 1, so
        // the title text itself starts at index 1.
        SpannableString spannableString = new SpannableString(" " + bean.itemtitle);
        // Shop type "B" selects the label_tm badge; any other value, null included, falls to
        // label_tb.
        if ("B".equals(bean.shoptype)) {
            drawable_2 = mContext.getResources().getDrawable(R.mipmap.label_tm);
        } else {
            drawable_2 = mContext.getResources().getDrawable(R.mipmap.label_tb);
        }
        // The drawable needs bounds before the span can measure and draw it, and its minimum size
        // is used as its natural size.
        drawable_2.setBounds(0, 0, drawable_2.getMinimumWidth(), drawable_2.getMinimumHeight());
        spannableString.setSpan(new VerticalImageSpan(drawable_2), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView txtTitle = (TextView) holder.getView(R.id.title_child);
        txtTitle.setText(spannableString);

        holder.setText(R.id.tx5, bean.itemshorttitle);
        TextView tx2_2 = ((TextView) holder.getView(R.id.tx2_2));
        // OR-ing the strike-through flag onto the current paint flags keeps antialias and the
        // other existing flags.
        tx2_2.getPaint().setFlags(tx2_2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tx2_2.setText(wordStr.home_follow_5 + wordStr.unit_amount + bean.itemprice);
        // An empty or exact "0.00" coupon hides the coupon block, and the after-coupon label then
        // shows only the currency unit.
        if (TextUtils.isEmpty(bean.couponmoney) || bean.couponmoney.equals("0.00")) {
            holder.getView(R.id.ll_quan).setVisibility(View.GONE);
            holder.setText(R.id.tv_quan_after, wordStr.unit_amount);
        } else {
            holder.getView(R.id.ll_quan).setVisibility(View.VISIBLE);
            // Removes every ".00", so "5.00" shows as "5" while "5.50" is unchanged.
            holder.setText(R.id.tv_quan, bean.couponmoney.replace(".00", "") + wordStr.home_follow_4);
            holder.setText(R.id.tv_quan_after, wordStr.goods_str32+ " " + wordStr.unit_amount);
        }
        holder.setText(R.id.tx2, bean.itemendprice);
        if (!TextUtils.isEmpty(bean.itemsale)) {
            holder.getView(R.id.tx2_3).setVisibility(View.VISIBLE);
            holder.setText(R.id.tx2_3, wordStr.home_follow_6 + bean.itemsale);
        } else {
            holder.getView(R.id.tx2_3).setVisibility(View.GONE);
        }

        // Stays empty when tkmoney is null or not numeric, because the exception is swallowed; an
        // empty value keeps every commission element below from showing.
        String commission = "";
        try {
            // Commission is tkmoney times the stored integer percentage "rate" (default 0), with
            // the rate rounded to two decimals first. Example: tkmoney "12.50" and rate 80 give
            // 80/100 = 0.80, then 12.50 × 0.80 = "10.00"; a rate of 0 yields "0.00".
            commission = df.format(Double.valueOf(bean.tkmoney) * Double.parseDouble(df.format(((float) SPUtils.getIntData(mContext, "rate", 0)) / 100)));
        } catch (Exception e) {

        }
        if (!TextUtils.isEmpty(commission) && !commission.equals("0.00")) {
            holder.setText(R.id.tv_goods_commission, commission + wordStr.home_follow_4);
        }
        holder.setText(R.id.tv_add, wordStr.goods_str57);
        // The add button and the collection icon both send the same request.
        holder.getView(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectRequest(bean.itemid, v, position);
            }
        });
        holder.getView(R.id.iv_collection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectRequest(bean.itemid, v, position);
            }
        });

        // Qualified users get the add button, plus the anchor commission line when commission is
        // non-zero. Others get the collection icon, whose image follows the bean's isCollection
        // flag.
        if (UserManager.getInstance().haveBroadcastQualification()) {
            holder.getView(R.id.tv_add).setVisibility(View.VISIBLE);
            holder.getView(R.id.iv_collection).setVisibility(View.GONE);
            holder.getView(R.id.rebate).setVisibility(View.GONE);
            if (!TextUtils.isEmpty(commission) && !commission.equals("0.00")) {
                holder.getView(R.id.tv_anchor_commission).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_anchor_commission, wordStr.merchandise_window_11 + " " + wordStr.unit_amount + commission);
            } else {
                holder.getView(R.id.tv_anchor_commission).setVisibility(View.GONE);
            }
        } else {
            holder.getView(R.id.tv_anchor_commission).setVisibility(View.GONE);
            holder.getView(R.id.tv_add).setVisibility(View.GONE);
            holder.getView(R.id.iv_collection).setVisibility(View.VISIBLE);
            ((ImageView) holder.getView(R.id.iv_collection)).setImageResource(bean.isCollection ? R.mipmap.ic_collection_select : R.mipmap.ic_collection_none);
        }

        // This runs after the branch above, so rebate ends up visible for both kinds of user
        // whenever commission is non-empty and non-zero.
        if (!TextUtils.isEmpty(commission) && !commission.equals("0.00")) {
            holder.getView(R.id.rebate).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.rebate).setVisibility(View.GONE);
        }
    }

    /**
     * Reassigned on every bind before use, so no badge carries over from one row to the next.
     */
    Drawable drawable_2;

    /**
     * Sends the collect request for one item id. Without a saved token it opens the login screen
     * and returns before any request is made.
     */
    private void collectRequest(final String itemid, final View view, final int position) {
        if (TextUtils.isEmpty(SPUtils.getStringData(mContext, "token", ""))) {
            PelvaRelApp.JumpLoginActivity();
            return;
        }
        RequestParams params = new RequestParams();
        params.put("goods_id", itemid);
        HttpUtils.post(Constants.MESSAGE_GOODSCOLLECT_COLLECT_URL, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                ToastUtil.showShortCenter(s);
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
                    JSONObject jsonBean = new JSONObject(s);
                    // optInt returns 0 when "code" is absent, so such a response takes the code-0
                    // path.
                    int code = jsonBean.optInt("code");
                    String msg = jsonBean.optString("msg");
                    // Code 0 shows a success message that depends on broadcast qualification; any
                    // other code shows the server's msg.
                    if (code == 0) {
                        if (UserManager.getInstance().haveBroadcastQualification()) {
                            ToastUtil.showShortCenter(wordStr.goods_str58);
                        } else {
                            ToastUtil.showShortCenter(wordStr.goods_str59);
                        }
                    } else {
                        ToastUtil.showShortCenter(msg);
                    }
                    // Codes 202 and 0 both update local state. For 202 the server message has
                    // already been shown above.
                    if (code == 202 || code == 0) {
                        // The list may have changed since this row was bound, so the item is
                        // looked up by its id rather than by position.
                        for (HaoDanBean bean : mDatas) {
                            if (TextUtils.equals(itemid, bean.itemid)) {
                                bean.isCollection = true;
                            }
                        }
                        // Only a clicked ImageView is switched to the selected icon at once; any
                        // other clicked view picks up the new isCollection flag at its next bind.
                        if (view instanceof ImageView) {
                            ((ImageView) view).setImageResource(R.mipmap.ic_collection_select);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
