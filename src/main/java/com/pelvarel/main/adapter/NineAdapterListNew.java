/*
 * Binds HaoDanBean goods to list rows: a shop label image before the title, coupon, price, sales
 * and commission fields, and a collect control whose form depends on whether the current user has
 * broadcast qualification. Tapping either collect control calls collectRequest. If a login token
 * is stored, it posts the goods id to the collect endpoint; otherwise it opens login. On response
 * code 0 or 202 it marks every list item with that id as collected, so later binds show the
 * selected icon.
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
import com.example.commonbase.utils.L;
import com.example.commonbase.utils.ToastUtil;
import com.example.commonbase.utils.WordUtil;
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
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import video.live.manager.UserManager;

public class NineAdapterListNew extends CommonAdapter<HaoDanBean> {
    /**
     * Reassigned on every bind before it is used, so it only holds the label of the row bound last
     * and carries no per-row state.
     */
    Drawable drawable;
    DecimalFormat df = new DecimalFormat("0.00");


    public NineAdapterListNew(Context context, int layoutId, List<HaoDanBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, HaoDanBean goodsBean, final int position) {
        final HaoDanBean item  = goodsBean;
        ImageView imageView = (ImageView) holder.getView(R.id.image);


        // A size suffix is appended to the image URL, the placeholder shows until loading
        // finishes, and dontAnimate turns off Glide's transition.
        Glide.with(mContext).load(item.itempic + "_310x310.jpg").placeholder(R.drawable.no_banner).dontAnimate().into(imageView);

        // The leading space is the character at index 0, which the image span below covers with
        // the shop label, so the title text starts at index 1.
        SpannableString spannableString = new SpannableString(" " + item.itemtitle);
        if ("B".equals(item.shoptype)) {
            drawable = mContext.getResources().getDrawable(R.mipmap.label_tm);
        } else {
            drawable = mContext.getResources().getDrawable(R.mipmap.label_tb);
        }
        // Gives the drawable a size from its minimum width and height before it is handed to the
        // span.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // The span covers only index 0, the leading space, and being exclusive at both ends it
        // does not grow if text is inserted at its edges.
        spannableString.setSpan(new VerticalImageSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.<TextView>getView(R.id.title_child).setText(spannableString);

        // A coupon is shown only when couponmoney is non-empty and is not the exact text "0.00".
        if (!TextUtils.isEmpty(item.couponmoney) && !item.couponmoney.equals("0.00")) {
            holder.getView(R.id.ll_quan).setVisibility(View.VISIBLE);
            // Every ".00" is removed, so "5.00" shows as "5" while "5.50" stays as it is.
            holder.setText(R.id.tv_quan, item.couponmoney.replace(".00", "") + WordUtil.getString(R.string.goods_relevant43));
            holder.setText(R.id.tv_quan_after, WordUtil.getString(R.string.goods_relevant44));
        } else {
            holder.getView(R.id.ll_quan).setVisibility(View.GONE);
            // Without a coupon the same view carries the currency sign instead. Both branches set
            // it because rows are reused.
            holder.setText(R.id.tv_quan_after, "¥");
        }
        holder.setText(R.id.tx2, item.itemendprice);
        TextView textView = ((TextView) holder.getView(R.id.tx2_2));
        // The flag is OR-ed into the paint's existing flags so the others stay set. It is added on
        // every bind and never cleared.
        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        textView.setText(WordUtil.getString(R.string.goods_relevant20, item.itemprice));
        holder.setText(R.id.tx2_3, WordUtil.getString(R.string.goods_relevant41) + ":" + item.itemsale);

        // Users with broadcast qualification get the add control and the host commission; others
        // get the collect icon, which reflects item.isCollection. Each branch sets every view it
        // toggles, since a reused row may last have been bound under the other branch.
        if (UserManager.getInstance().haveBroadcastQualification()) {
            holder.getView(R.id.tv_add).setVisibility(View.VISIBLE);
            holder.getView(R.id.iv_collection).setVisibility(View.GONE);
            // The commission check below runs for every row and decides rebate's final visibility,
            // so this hide only stands when commission is not positive.
            holder.getView(R.id.rebate).setVisibility(View.GONE);
            if (item.commission_host > 0) {
                holder.getView(R.id.tv_anchor_commission).setVisibility(View.VISIBLE);
                // commission_host is turned into a string by concatenation and passed as the
                // format argument.
                holder.setText(R.id.tv_anchor_commission, WordUtil.getString(R.string.goods_commission, "" + item.commission_host));
            } else
                holder.getView(R.id.tv_anchor_commission).setVisibility(View.GONE);

        } else {
            holder.getView(R.id.tv_anchor_commission).setVisibility(View.GONE);
            holder.getView(R.id.tv_add).setVisibility(View.GONE);
            holder.getView(R.id.iv_collection).setVisibility(View.VISIBLE);
            ((ImageView) holder.getView(R.id.iv_collection)).setImageResource(item.isCollection ? R.mipmap.ic_collection_select : R.mipmap.ic_collection_none);
        }

        // Runs for both kinds of user, so rebate is visible whenever commission is positive, with
        // the value followed by the unit string.
        if (item.commission > 0) {
            holder.getView(R.id.rebate).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_goods_commission, item.commission + WordUtil.getString(R.string.goods_relevant43));
        } else {
            holder.getView(R.id.rebate).setVisibility(View.GONE);
        }


        // Both listeners capture this row's item and position. The clicked view is passed on so a
        // successful response can update that view's icon.
        holder.getView(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                collectRequest(item.itemid, view, position);
            }
        });
        holder.getView(R.id.iv_collection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                collectRequest(item.itemid, view, position);
            }
        });

    }

    /**
     * With an empty or missing token, login opens and no request is sent.
     */
    private void collectRequest(String id, View view, int position) {
        if (TextUtils.isEmpty(SPUtils.getStringData(mContext, "token", "")))    //未登录
        {
            PelvaRelApp.JumpLoginActivity();
        } else {
            RequestParams requestParams = new RequestParams();
            requestParams.put("goods_id", id);
            HttpUtils.post(Constants.MESSAGE_GOODSCOLLECT_COLLECT_URL, requestParams, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // On failure the response body text is shown as the toast.
                    ToastUtil.showShortCenter(responseString);
                }

                @Override
                public void onStart() {
                    // onStart and onFinish only defer to the base handler.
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
                        JSONObject obj = new JSONObject(responseString);
                        int code = obj.optInt("code");        //收藏状态，0已收藏，202表示已收藏
                        String msg = obj.optString("msg");
                        // Only code 0 gets a success toast, with a different message for qualified
                        // users. Any other code, including 202, shows the server's msg.
                        if (code == 0) {
                            if (UserManager.getInstance().haveBroadcastQualification()) {
                                ToastUtil.showShortCenter("已将该商品加入橱窗");
                            } else {
                                ToastUtil.showShortCenter(WordUtil.getString(R.string.goods_relevant24));
                            }
                        } else {
                            ToastUtil.showShortCenter(msg);
                        }
                        // Codes 0 and 202 both leave the goods collected, so both update local
                        // state.
                        if (code == 202 || code == 0) {
                            // The list may have changed since the row was bound, so the flag is
                            // written to the items in mDatas that carry this goods id.
                            for (HaoDanBean bean : mDatas) {
                                if (TextUtils.equals(id, bean.itemid)) {
                                    bean.isCollection = true;
                                }
                            }
                            // The image switches to the selected icon only when the clicked view
                            // is an ImageView; otherwise only the flags in mDatas change, which
                            // take effect when rows are bound again.
                            if (view instanceof ImageView) {
                                ((ImageView) view).setImageResource(R.mipmap.ic_collection_select);
                            }
                        }
                    } catch (JSONException e) {
                        // A body that is not valid JSON is only logged: no toast is shown and no
                        // state changes.
                        e.printStackTrace();
                    }
                }

            });
        }
    }
}
