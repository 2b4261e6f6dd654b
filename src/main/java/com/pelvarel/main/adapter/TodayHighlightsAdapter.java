/*
 * Binds each GoodsBean to a cell of a two-column grid in a BaseQuickAdapter list, and sends a
 * collect request when the add button or the collection icon is tapped. convert sets the margins
 * by column, loads the image with Glide, and builds a title led by a source badge. It then shows
 * coupon, price, sales and commission text from the shared WordStr strings. Users for whom
 * UserManager reports broadcast qualification see the add button and the host commission, and
 * other users see the collection icon. collectRequest picks an endpoint from the item's source; on
 * a success code it marks every matching item in the adapter's data as collected and updates the
 * tapped view.
 */
package com.pelvarel.main.adapter;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.example.commonbase.utils.DpUtil;
import com.example.commonbase.utils.L;
import com.example.commonbase.utils.ToastUtil;
import com.pelvarel.main.PelvaRelApp;
import com.pelvarel.main.R;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.pelvarel.main.utils.VerticalImageSpan;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import video.live.bean.GoodsBean;
import video.live.manager.UserManager;
import video.live.utils.GoodsAnalysisUtils;

public class TodayHighlightsAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {
    DecimalFormat df = new DecimalFormat("0.00");
    Drawable drawable;

    SpannableString spannableString;
    /**
     * Localized strings are read once from APP when the adapter is built. Every label set in
     * convert and every toast in collectRequest comes from them.
     */
    private WordStr wordStr;

    public TodayHighlightsAdapter(int layoutResId, @Nullable List<GoodsBean> data) {
        super(layoutResId, data);
        this.wordStr = APP.getInstance().getWordStr();
    }

    @Override
    protected void convert(final BaseViewHolder holder, final GoodsBean item) {
        final ViewGroup view = holder.getView(R.id.view_root);
        //获取控件布局（LayoutParams是其内部类，要用“.”表示出来）
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // Margins keep the two columns even: the outer edge gets 10dp and the inner edge 5dp. A
        // header shifts each data item's adapter position by one, which flips the parity rule.
        // With one header at position 0, the first item sits at position 1 and takes the odd
        // branch, left 10dp and right 5dp, so it lands in the left column.
        if (getHeaderViewsCount() > 0) {//有头布局
            if (holder.getAdapterPosition() % 2 == 0) {//右边数据
                layoutParams.leftMargin = DpUtil.dp2px(5);
                layoutParams.rightMargin = DpUtil.dp2px(10);
            } else {//左边数据
                layoutParams.leftMargin = DpUtil.dp2px(10);
                layoutParams.rightMargin = DpUtil.dp2px(5);
            }
            layoutParams.topMargin = DpUtil.dp2px(10);
            // bottomMargin is reset to 0, so the space between rows comes only from topMargin.
            layoutParams.bottomMargin = 0;
            view.setLayoutParams(layoutParams);
        } else {
            // Without a header the first item is at position 0, so even positions are the left
            // column, with 10dp on the outer left edge and 5dp on the inner right edge.
            if (holder.getAdapterPosition() % 2 == 0) {//左边数据
                layoutParams.leftMargin = DpUtil.dp2px(10);
                layoutParams.rightMargin = DpUtil.dp2px(5);
            } else {//右边数据
                layoutParams.leftMargin = DpUtil.dp2px(5);
                layoutParams.rightMargin = DpUtil.dp2px(10);
            }
            layoutParams.topMargin = DpUtil.dp2px(10);
            layoutParams.bottomMargin = 0;
            view.setLayoutParams(layoutParams);

        }

        holder.setText(R.id. quan, wordStr.home_follow_11);
        holder.setText(R.id. jiang, wordStr.home_follow_12);
        holder.setText(R.id.tv_add, wordStr.goods_str57);

        ImageView imageView = holder.getView(R.id.image);
        // The placeholder shows while loading, and dontAnimate turns off Glide's transition so the
        // image appears at once.
        Glide.with(mContext)
                .load(item.img)
                .placeholder(R.drawable.no_banner)
                .dontAnimate()
                .into(imageView);

        // The leading space is a one-character slot that the span below draws over with the source
        // badge; GoodsAnalysisUtils maps item.source to a drawable resource.
        SpannableString title = new SpannableString(" " + item.goods_name);
        drawable = mContext.getResources().getDrawable(GoodsAnalysisUtils.getResource(item.source));
        // Bounds are set before wrapping so the drawable has a size to draw at; the minimum width
        // and height keep the badge at its natural size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        VerticalImageSpan span = new VerticalImageSpan(drawable);
        // The span covers index 0 only, which is the added space. EXCLUSIVE_EXCLUSIVE keeps it
        // from growing when text is inserted at either edge.
        title.setSpan( span, 0, 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView)holder.getView(R.id.title_child)).setText(title);

        holder.setText(R.id.tx5, item.goods_name);

        // A coupon shows only when the amount is non-empty and not exactly "0.00". The display
        // drops ".00", so "5.00" becomes "5" while "5.50" stays as is. Without a coupon, the label
        // after the price keeps just the currency unit.
        if (!TextUtils.isEmpty(item.coupon_amount) && !item.coupon_amount.equals("0.00")) {
            holder.getView(R.id.ll_quan).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_quan, item.coupon_amount.replace(".00", "") + wordStr.home_follow_4);
            holder.setText(R.id.tv_quan_after,wordStr. goods_str32+" "+wordStr.unit_amount);
        } else {
            holder.getView(R.id.ll_quan).setVisibility(View.GONE);
            holder.setText(R.id.tv_quan_after, wordStr.unit_amount);
        }
        TextView textView = holder.getView(R.id.tx2_2);
        // OR-ing the strike-through flag into the current flags keeps every other paint flag that
        // a plain setFlags with this one flag would clear.
        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        textView.setText(wordStr.home_follow_5+wordStr.unit_amount + item.old_price);
        holder.setText(R.id.tx2, item.price);
        if (!TextUtils.isEmpty(item.sales_volume)) {
            holder.getView(R.id.tx2_3).setVisibility(View.VISIBLE);
            holder.setText(R.id.tx2_3, wordStr.home_follow_6 + item.sales_volume);
        } else {
            holder.getView(R.id.tx2_3).setVisibility(View.GONE);
        }
        // commission is compared as a number, so zero or a negative value hides the text.
        if (item.commission > 0) {
            holder.getView(R.id.tv_goods_commission).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_goods_commission, item.commission + wordStr.home_follow_4);
        } else {
            holder.getView(R.id.tv_goods_commission).setVisibility(View.GONE);
        }
        holder.getView(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                L.e("商品收藏-->" + item.goods_name + ";是否收藏：" + item.is_collect);

                // A tap on an item already marked "Y" does nothing. The position passed is the
                // holder's position at the time of the tap.
                if (!item.is_collect.equals("Y")) {
                    collectRequest(item.goods_id, v, holder.getAdapterPosition(), item.source);
                }
            }
        });
        holder.getView(R.id.iv_collection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!item.is_collect.equals("Y")) {
                    collectRequest(item.goods_id, v, holder.getAdapterPosition(), item.source);
                }
            }
        });

        // For qualified users the add button replaces the icon, and once the item is collected it
        // shows the collected text at half alpha. rebate is decided again after this block, so its
        // final state depends on commission alone.
        if (UserManager.getInstance().haveBroadcastQualification()) {
            TextView addView = holder.getView(R.id.tv_add);
            addView.setVisibility(View.VISIBLE);
            addView.setText(item.is_collect.equals("Y") ? wordStr.goods_str60 : wordStr.goods_str57);
            addView.setAlpha(item.is_collect.equals("Y") ? 0.5f : 1.0f);
            holder.getView(R.id.iv_collection).setVisibility(View.GONE);
            holder.getView(R.id.rebate).setVisibility(View.GONE);

            if (item.commission_host > 0) {
                holder.getView(R.id.tv_anchor_commission).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_anchor_commission, wordStr.merchandise_window_11 + " " + wordStr.unit_amount + item.commission_host );
            } else {
                holder.getView(R.id.tv_anchor_commission).setVisibility(View.GONE);
            }
        } else {
            // Other users get the icon in the selected or empty state from is_collect, and the
            // host commission stays hidden.
            holder.getView(R.id.tv_anchor_commission).setVisibility(View.GONE);
            holder.getView(R.id.tv_add).setVisibility(View.GONE);
            holder.getView(R.id.iv_collection).setVisibility(View.VISIBLE);
            ((ImageView) holder.getView(R.id.iv_collection))
                    .setImageResource(item.is_collect.equals("Y") ? R.mipmap.ic_collection_select : R.mipmap.ic_collection_none);
        }

        if (item.commission > 0) {
            holder.getView(R.id.rebate).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.rebate).setVisibility(View.GONE);
        }
    }

    /**
     * A stored token is required; without one the login screen opens and nothing is sent.
     */
    private void collectRequest(String goods_id, final View view, final int position, String source) {
        String token = SPUtils.getStringData(mContext, "token", "");
        if (TextUtils.isEmpty(token)) {
            PelvaRelApp.JumpLoginActivity();
            return;
        }
        RequestParams params = new RequestParams();
        params.put("goods_id", goods_id);
        String url = "";
        // The endpoint follows the source tag: "tb", "jd", "pdd" and "self" each have their own,
        // and only "self" adds type=collect. An empty source or any other tag leaves url empty, so
        // no request is made and no toast appears.
        if (!TextUtils.isEmpty(source)) {
            if (source.equals("tb")) {
                url = Constants.MESSAGE_GOODSCOLLECT_COLLECT_URL;
            } else if (source.equals("jd")) {
                url = Constants.COLLECT_JD_GOOD;
            } else if (source.equals("pdd")) {
                url = Constants.COLLECT_PDD_GOOD;
            } else if (source.equals("self")) {
                url = Constants.GOODSCOLLECT_COLLECT;
                params.put("type","collect");
            }
        }
        if (!TextUtils.isEmpty(url)) {
            HttpUtils.post(url, params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // The response body is shown as the toast message.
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
                        JSONObject object = new JSONObject(s);
                        int code = object.optInt("code");
                        String msg = object.optString("msg");
                        // Code 0 shows a success toast whose wording depends on broadcast
                        // qualification at the time of the response; any other code shows the
                        // server's msg.
                        if (code == 0) {
                            if (UserManager.getInstance().haveBroadcastQualification()) {
                                ToastUtil.showShortCenter(wordStr.goods_str58);
                            } else {
                                ToastUtil.showShortCenter(wordStr.goods_str59);
                            }
                        } else {
                            ToastUtil.showShortCenter(msg);
                        }

                        // Codes 202 and 0 both mark the goods as collected locally; for 202 the
                        // toast above has already shown msg.
                        if (code == 202 || code == 0) {
                            // The list may have changed since the tap, so the item is looked
                            // up by its id rather than by position.
                            for (GoodsBean bean : getData()) {
                                if (TextUtils.equals(goods_id, bean.goods_id)) {
                                    bean.is_collect = "Y";
                                }
                            }

                            // The tapped view is updated directly, so only that cell changes. An
                            // icon switches to the selected image, and a button dims and shows the
                            // collected text.
                            if (view instanceof ImageView) {
                                ((ImageView) view).setImageResource(R.mipmap.ic_collection_select);
                            }

                            if (view instanceof TextView) {
                                view.setAlpha(0.5f);
                                ((TextView) view).setText(wordStr.goods_str60);
                            }
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is only logged, and the data and views stay unchanged.
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
