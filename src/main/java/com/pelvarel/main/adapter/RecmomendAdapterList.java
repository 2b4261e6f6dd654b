/*
 * Binds HaoDanBean items into product card rows from public fields whose prices are already
 * display strings, not cents. The shop type picks the title label icon, and couponmoney drives the
 * coupon badge. Commission is computed from tkmoney and the saved "rate" setting. Broadcast
 * qualification switches between the add button with anchor commission and the collect icon. Both
 * controls call collectRequest, which posts the item id and, on success or an already-collected
 * reply, flags the bean at the row's position.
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
import com.pelvarel.main.bean.HaoDanBean;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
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

public class RecmomendAdapterList extends CommonAdapter<HaoDanBean> {

    /**
     * Localized UI strings, read once at construction.
     */
    private WordStr wordStr = APP.getInstance().getWordStr();
    /**
     * US symbols give a dot separator, which Double.parseDouble needs when reading the formatted
     * rate back below.
     */
    DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * Holds only the label icon of the most recently bound row.
     */
    Drawable drawable_2;

    public RecmomendAdapterList(Context context, int layoutId, List<HaoDanBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final HaoDanBean item, final int position) {
        ImageView imageView = holder.getView(R.id.image);

        Glide.with(mContext).load(item.itempic).
                placeholder(R.drawable.no_banner).
                dontAnimate().
                into(imageView);

        // The leading space is replaced by the shop label icon through the span on index 0 to 1.
        SpannableString spannableString = new SpannableString(" " + item.itemtitle);
        // Shop type "B" gets label_tm; any other value, null included, gets label_tb.
        if ("B".equals(item.shoptype)) {
            drawable_2 = mContext.getResources().getDrawable(R.mipmap.label_tm);
        } else {
            drawable_2 = mContext.getResources().getDrawable(R.mipmap.label_tb);
        }
        drawable_2.setBounds(0, 0, drawable_2.getMinimumWidth(), drawable_2.getMinimumHeight());
        spannableString.setSpan(new VerticalImageSpan(drawable_2), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView textView = holder.getView(R.id.title_child);
        textView.setText(spannableString);

        holder.setText(R.id.quan, wordStr.home_follow_11);
        holder.setText(R.id.jiang, wordStr.home_follow_12);
        holder.setText(R.id.tv_add,wordStr.goods_str57);
        // An empty or "0.00" coupon hides the badge. Otherwise only a whole ".00" is trimmed, so
        // "5.00" reads "5" while "2.50" stays.
        if (TextUtils.isEmpty(item.couponmoney) || item.couponmoney.equals("0.00")) {
            holder.getView(R.id.ll_quan).setVisibility(View.GONE);
            holder.setText(R.id.tv_quan_after, wordStr.unit_amount);
        } else {

            holder.getView(R.id.ll_quan).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_quan, item.couponmoney.replace(".00", "") + wordStr.home_follow_4);
            holder.setText(R.id.tv_quan_after, wordStr.goods_str32 + " " + wordStr.unit_amount);
        }

        // itemendprice, itemprice and itemsale are shown exactly as the bean holds them, with no
        // reformatting.
        holder.setText(R.id.tx2, item.itemendprice);

        TextView textView2 = holder.getView(R.id.tx2_2);
        textView2.getPaint().setFlags(textView2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        textView2.setText(wordStr.home_follow_5+wordStr.unit_amount + item.itemprice);
        holder.setText(R.id.tx2_3, wordStr.home_follow_6 + item.itemsale);
        //佣金金额
        double commission = 0;
        try{
            // The rate percentage is rounded to two places before multiplying: tkmoney "10" with
            // rate 80 gives 10 × 0.80 = 8.0. A missing rate saved as 0 gives 0. A null or
            // non-numeric tkmoney throws inside the try and leaves commission at 0.
            commission = Double.valueOf(item.tkmoney)
                    * Double.parseDouble(df.format(SPUtils.getIntData(mContext, "rate", 0) / 100f));
        } catch (Exception e) {}
        //佣金
        double fromat = StringUtil.getScale2(commission);


        // Qualified users get the add button, plus the anchor commission line when commission is
        // positive. Everyone else gets the collect icon reflecting isCollection.
        if (UserManager.getInstance().haveBroadcastQualification()) {
            holder.getView(R.id.tv_add).setVisibility(View.VISIBLE);
            holder.getView(R.id.iv_collection).setVisibility(View.GONE);
            // This GONE is overridden by the positive-commission check after the branch, which has
            // the final say on rebate visibility for every row.
            holder.getView(R.id.rebate).setVisibility(View.GONE);
            if (fromat > 0) {
                holder.getView(R.id.tv_anchor_commission).setVisibility(View.VISIBLE);

                holder.setText(R.id.tv_anchor_commission, wordStr.merchandise_window_11 + " " + wordStr.unit_amount + fromat);
            } else {
                holder.getView(R.id.tv_anchor_commission).setVisibility(View.GONE);
            }
        } else {

            holder.getView(R.id.tv_anchor_commission).setVisibility(View.GONE);
            holder.getView(R.id.tv_add).setVisibility(View.GONE);
            holder.getView(R.id.iv_collection).setVisibility(View.VISIBLE);

            ((ImageView) holder.getView(R.id.iv_collection)).setImageResource(item.isCollection ?
                    R.mipmap.ic_collection_select : R.mipmap.ic_collection_none);
        }


        // A zero commission, including one from a failed computation, hides the rebate badge for
        // both kinds of users.
        if (fromat > 0) {
            holder.getView(R.id.rebate).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.rebate).setVisibility(View.GONE);
        }

        holder.getView(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks send a request whether or not the item is already collected; the server's
                // reply code decides what follows.
                collectRequest(item.itemid, v, position);
            }
        });


        //收藏
        holder.getView(R.id.iv_collection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectRequest(item.itemid, v, position);
            }
        });
    }


    private void collectRequest(String goodId, final View v, final int position) {

        // With no saved token, the user is sent to login without posting.
        String token = SPUtils.getStringData(mContext, "token", "");
        if (TextUtils.isEmpty(token)) {
            PelvaRelApp.JumpLoginActivity();
            return;
        }

        RequestParams params = new RequestParams();
        params.put("goods_id",goodId);
        HttpUtils.post(Constants.MESSAGE_GOODSCOLLECT_COLLECT_URL, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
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
                    int code = json.optInt("code");
                    String msg = json.optString("msg");
                    // Code 0 shows a success message chosen by broadcast qualification, and any
                    // other code shows the server's msg.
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
                        // The bean at the row's bound position is flagged, so a later rebind shows
                        // the selected icon. Only an ImageView click is restyled right away; the
                        // text button keeps its look.
                        HaoDanBean bean = mDatas.get(position);
                        bean.isCollection = true;
                        if (v instanceof ImageView) {
                            ImageView imageView = (ImageView) v;
                            imageView.setImageResource(R.mipmap.ic_collection_select);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
