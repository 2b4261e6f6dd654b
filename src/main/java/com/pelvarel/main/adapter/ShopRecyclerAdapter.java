/*
 * Binds Taobao guest goods into list rows with a mall label before the title, the original and
 * coupon-adjusted prices, sales volume and commission, and lets the user collect an item. On the
 * search result and HaoWu screens, commission is computed locally from the commission rate, a
 * stored rate and the displayed price; elsewhere it is taken from the bean. Users with broadcast
 * qualification see an add button and any host commission, while others see a collect icon that
 * reflects the bean's collection flag. Both controls call collectRequest, which posts the goods id
 * and, on success, marks every bean with that id as collected.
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
import com.example.commonbase.utils.L;
import com.example.commonbase.utils.ToastUtil;
import com.pelvarel.main.PelvaRelApp;
import com.pelvarel.main.R;
import com.pelvarel.main.activity.HaoWuActivity;
import com.pelvarel.main.activity.SearchResultActivity;
import com.pelvarel.main.bean.TaobaoGuestBean;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.pelvarel.main.utils.CornerTransform;
import com.pelvarel.main.utils.StringUtils;
import com.pelvarel.main.utils.VerticalImageSpan;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import cz.msebera.android.httpclient.Header;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import video.live.manager.UserManager;

public class ShopRecyclerAdapter extends CommonAdapter<TaobaoGuestBean.TaobaoGuesChildtBean> {

    private WordStr wordStr;

    public ShopRecyclerAdapter(Context context, int layoutId, List<TaobaoGuestBean.TaobaoGuesChildtBean> datas) {
        super(context, layoutId, datas);
        wordStr = APP.getInstance().getWordStr();
    }

    /**
     * drawable_2 is a field shared across binds, reassigned on every convert call and used only
     * within that call.
     */
    Drawable drawable_2;
    SpannableString spannableString;

    @Override
    protected void convert(ViewHolder holder, final TaobaoGuestBean.TaobaoGuesChildtBean guesChildtBean, final int position) {
        ImageView iv = holder.getView(R.id.image);
        holder.setText(R.id.tv_add, wordStr.goods_str57);
        holder.setText(R.id.quan, wordStr.home_follow_11);
        holder.setText(R.id.jiang, wordStr.home_follow_12);
        Glide.with(mContext)
                .load(guesChildtBean.getPict_url())
                .asBitmap()
                .skipMemoryCache(false)
                .dontAnimate()
                .error(R.drawable.no_banner)
                .transform(new CornerTransform(mContext, 4))
                .into(iv);
        // The title starts with a space, which the image span below replaces with the mall label
        // drawable.
        SpannableString text = new SpannableString(" " + guesChildtBean.getTitle());
        // isIs_tmall returns a string here. "B" selects the Tmall label, and any other value,
        // including null, selects the Taobao label.
        if ("B".equals(guesChildtBean.isIs_tmall())) {
            drawable_2 = mContext.getResources().getDrawable(R.mipmap.label_tm);
        } else {
            drawable_2 = mContext.getResources().getDrawable(R.mipmap.label_tb);
        }
        // Bounds are set to the drawable's minimum size so the span has a size to measure and draw
        // with.
        drawable_2.setBounds(0, 0, drawable_2.getMinimumWidth(), drawable_2.getMinimumHeight());
        text.setSpan(new VerticalImageSpan(drawable_2), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView tv_title = (TextView) holder.getView(R.id.title_child);
        tv_title.setText(text);
        holder.setText(R.id.tx5, guesChildtBean.getCategory_name());
        TextView tx2_2 = holder.getView(R.id.tx2_2);
        tx2_2.getPaint().setFlags(tx2_2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 删除线
        tx2_2.setText(wordStr.home_follow_5 + wordStr.unit_amount + guesChildtBean.getZk_final_price());
        // A coupon that is empty or exactly "0.00" hides the coupon block and shows only the
        // currency unit before the price. A value such as "5.00" is shown as "5" followed by the
        // unit suffix.
        if (TextUtils.isEmpty(guesChildtBean.getCoupon_amount()) || guesChildtBean.getCoupon_amount().equals("0.00")) {
            holder.getView(R.id.ll_quan).setVisibility(View.GONE);
            holder.setText(R.id.tv_quan_after, wordStr.unit_amount);
        } else {
            holder.getView(R.id.ll_quan).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_quan, guesChildtBean.getCoupon_amount().replace(".00", "") + wordStr.home_follow_4);
            holder.setText(R.id.tv_quan_after, wordStr.goods_str32 + " " + wordStr.unit_amount);
        }
        TextView tx2 = holder.getView(R.id.tx2);
        // This is the final price minus the coupon amount, formatted with the US locale so the
        // decimal separator is always a dot: "29.90" and "5.00" give "24.90". The commission code
        // below reads this text back, so it must be set first.
        holder.setText(R.id.tx2, String.format(Locale.US, "%.2f", (StringUtils.doStringToDouble(guesChildtBean.getZk_final_price()) - StringUtils.doStringToDouble(guesChildtBean.getCoupon_amount()))));
        TextView tx4 = holder.getView(R.id.tx2_3);
        if (TextUtils.isEmpty(guesChildtBean.getVolume())) {
            tx4.setVisibility(View.GONE);
        } else {
            tx4.setVisibility(View.VISIBLE);
            holder.setText(R.id.tx2_3, wordStr.home_follow_6 + guesChildtBean.getVolume());
        }
        // Stays empty if the computation throws. An empty or "0.00" commission leaves the
        // commission text unset and hides the rebate view.
        String commission = "";
        if (mContext instanceof SearchResultActivity || mContext instanceof HaoWuActivity) {
            try {
                // Computed as commission_rate × stored "rate" ÷ 1,000,000 × displayed price. For
                // example, a rate of "10", a stored 50000 and a price of 24.90 give 10 × 50000 /
                // 1000000 × 24.90 = 12.45. The ¥ sign is stripped before parsing, and the default
                // stored rate of 0 gives "0.00".
                commission = String.format(Locale.US, "%.2f", Double.valueOf(guesChildtBean.getCommission_rate()) * SPUtils.getIntData(mContext, "rate", 0) / 1000000.0 * Double.valueOf(tx2.getText().toString().replace("¥", "")));
            } catch (Exception e) {
            }
        } else {
            try {
                // String concatenation turns whatever getCommission returns into its string form.
                commission = commission + guesChildtBean.getCommission();
            } catch (Exception e) {
            }
        }
        if (!TextUtils.isEmpty(commission) && !commission.equals("0.00"))
            holder.setText(R.id.tv_goods_commission, commission + wordStr.home_follow_4);
        //添加选品库
        holder.getView(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectRequest(guesChildtBean.getNum_iid(), v, position);
            }
        });
        //收藏
        holder.getView(R.id.iv_collection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectRequest(guesChildtBean.getNum_iid(), v, position);
            }
        });
        //赚钱
        if (UserManager.getInstance().haveBroadcastQualification()) {
            holder.getView(R.id.tv_add).setVisibility(View.VISIBLE);
            holder.getView(R.id.iv_collection).setVisibility(View.GONE);
            holder.getView(R.id.rebate).setVisibility(View.GONE);
            if (guesChildtBean.getCommission_host() > 0) {
                holder.getView(R.id.tv_anchor_commission).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_anchor_commission, wordStr.merchandise_window_11 + " " + wordStr.unit_amount + guesChildtBean.getCommission_host());
            } else {
                holder.getView(R.id.tv_anchor_commission).setVisibility(View.GONE);
            }
        } else {
            holder.getView(R.id.tv_anchor_commission).setVisibility(View.GONE);
            holder.getView(R.id.tv_add).setVisibility(View.GONE);
            // Non-qualified users see the icon state from the bean's collection flag, which
            // collectRequest sets to true on success.
            holder.getView(R.id.iv_collection).setVisibility(View.VISIBLE);
            ((ImageView) holder.getView(R.id.iv_collection)).setImageResource(guesChildtBean.isCollection() ? R.mipmap.ic_collection_select : R.mipmap.ic_collection_none);
        }
        if (!TextUtils.isEmpty(commission) && !commission.equals("0.00"))
            holder.getView(R.id.rebate).setVisibility(View.VISIBLE);
        else
            holder.getView(R.id.rebate).setVisibility(View.GONE);
    }

    /**
     * num_iid identifies the goods; the bean update below matches on this id.
     */
    private void collectRequest(final String num_iid, final View v, final int position) {

        // Without a stored token, the user is sent to login and no request is made.
        if (TextUtils.isEmpty(SPUtils.getStringData(mContext, "token", ""))) {
            PelvaRelApp.JumpLoginActivity();
            return;
        }
        RequestParams params = new RequestParams();
        params.put("goods_id", num_iid);

        HttpUtils.post(Constants.MESSAGE_GOODSCOLLECT_COLLECT_URL, params, new TextHttpResponseHandler() {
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
                    L.e("收藏---->", statusCode + ";" + responseString);
                    JSONObject json = new JSONObject(responseString);
                    int code = json.optInt("code");
                    String msg = json.optString("msg");

                    // Code 0 means success, with a message chosen by the user's qualification. Any
                    // other code shows the server's msg.
                    if (code == 0) {
                        if (UserManager.getInstance().haveBroadcastQualification())
                            ToastUtil.showShortCenter(wordStr.goods_str58);
                        else
                            ToastUtil.showShortCenter(wordStr.goods_str59);
                    } else {
                        ToastUtil.showShortCenter(msg);
                    }
                    // Codes 202 and 0 both mark matching beans as collected, but only code 0 shows
                    // the success message.
                    if (code == 202 || code == 0) {
                        // The list may have changed since this row was bound, so the item is
                        // looked up by its id rather than by position.
                        for (TaobaoGuestBean.TaobaoGuesChildtBean bean : mDatas) {
                            if (TextUtils.equals(num_iid, bean.getNum_iid())) {
                                bean.setCollection(true);
                            }
                        }
                        // Only an ImageView sender has its image switched to the selected icon;
                        // any other sender is left unchanged.
                        if (v instanceof ImageView)
                            ((ImageView) v).setImageResource(R.mipmap.ic_collection_select);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On failure, the raw response body is shown as the toast.
                ToastUtil.showShortCenter(responseString);
            }
        });

    }
}
