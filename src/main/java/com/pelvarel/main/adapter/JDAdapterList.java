/*
 * Binds JD goods query results into a recycler list and lets the user add a listed item to their
 * JD favourites. For each row, convert fills the image, a name that starts with a JD icon, the
 * coupon badge, the post-coupon and struck-through original prices and a 30-day order count. It
 * also works out a commission by parsing the displayed price back out of its TextView, and that
 * result decides which rebate and commission views appear. Tapping the add or collection control
 * runs collectRequest. It sends the login token check first, then a POST, and on success updates
 * the star icon.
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
import com.example.commonbase.utils.L;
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
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import cz.msebera.android.httpclient.Header;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import jd.union.open.goods.query.response.GoodsResp;

import org.json.JSONException;
import org.json.JSONObject;

import video.live.manager.UserManager;
import video.live.utils.StringUtil;

public class JDAdapterList extends CommonAdapter<GoodsResp> {
    /**
     * 元
     */
    DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
    SpannableString spannableString;
    Drawable drawable;

    public JDAdapterList(Context context, int layoutId, List<GoodsResp> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final GoodsResp item, int position) {
        String imageUrl = "";
        // Both arrays are checked before indexing; with no images an empty URL is handed to Glide.
        if (item.getImageInfo().length != 0 && item.getImageInfo()[0].getImageList().length != 0) {
            imageUrl = item.getImageInfo()[0].getImageList()[0].getUrl();
        }
        ImageView imageLogo = holder.getView(R.id.image);
        Glide.with(mContext)
                .load(imageUrl)
                .placeholder(R.drawable.no_banner)
                .dontAnimate()
                .into(imageLogo);


        // The leading space is a placeholder character that the span on index 0..1 replaces with
        // the JD icon.
        SpannableString spannableString = new SpannableString(" " + item.getSkuName());
        drawable = mContext.getResources().getDrawable(R.mipmap.icon_jd);
        // The image span draws using these bounds, so they are set to the drawable's minimum size
        // before use.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        spannableString.setSpan(new VerticalImageSpan(drawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView tvName = (TextView) holder.getView(R.id.title_child);
        tvName.setText(spannableString);

        //优惠券
        double couponDiscount = 0;
        if (item.getCouponInfo().length != 0 && item.getCouponInfo()[0].getCouponList().length != 0) {
            couponDiscount = item.getCouponInfo()[0].getCouponList()[0].getDiscount();
        }
        // A zero or missing discount hides the coupon row and prefixes the price with a bare "¥".
        if (couponDiscount <= 0) {
            holder.getView(R.id.ll_quan).setVisibility(View.GONE);
            holder.setText(R.id.tv_quan_after, "¥");
        } else {
            holder.getView(R.id.ll_quan).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_quan, StringUtil.getScale2(couponDiscount) + WordUtil.getString(R.string.goods_relevant43));
            holder.setText(R.id.tv_quan_after, WordUtil.getString(R.string.goods_relevant44));
        }

        TextView tval = (TextView) holder.getView(R.id.tx2);
        // If there is no coupon, indexing the empty array throws and the catch shows the plain
        // price. Example: price 59.9 with discount 10 gives "49.90".
        try {
            tval.setText(df
                    .format((item.getPriceInfo()[0].getPrice() - (item
                            .getCouponInfo()[0].getCouponList()[0]
                            .getDiscount()))));//实际销售价，券后价

        } catch (Exception e) {
            tval.setText(df
                    .format(item.getPriceInfo()[0].getPrice()));//实际销售价
        }

        //原价
        TextView tval2 = (TextView) holder.getView(R.id.tx2_2);
        // OR-ing keeps the view's existing paint flags and adds strikethrough.
        tval2.getPaint().setFlags(tval2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        String goodsPrice = item.getPriceInfo()[0].getPrice() + "";
        if (item.getPingGouInfo().length != 0) {
            goodsPrice = (item
                    .getPriceInfo()[0].getPrice() + "");
        }
        tval2.setText(WordUtil.getString(R.string.goods_relevant20, goodsPrice + ""));

        // Counts under 1000 are shown as-is; larger ones are divided by 10000 and suffixed with 万,
        // so 12345 becomes "1.23万" and 5000 becomes "0.50".
        if (item.getInOrderCount30Days()<1000) {
            holder.setText(R.id.tx2_3,WordUtil.getString(R.string.goods_relevant41)+":"
                    + item.getInOrderCount30Days());
        }else {
            holder.setText(R.id.tx2_3,WordUtil.getString(R.string.goods_relevant41)+":"
                    + df
                    .format((item.getInOrderCount30Days() / 10000.0f)) + "万");
        }
        //券后价*佣金比例/100*分成比例/100
        double commission;
        if (item.getCommissionInfo().length != 0) {
            // Commission is the displayed price times share/100 times the stored "rate"/100, each
            // factor formatted to two places. Example: "49.90", share 20 and rate 50 give 49.90 ×
            // 0.20 × 0.50 = 4.99. This is then passed through getScale2.
            commission = StringUtil.getScale2(Double.valueOf(tval.getText().toString().replace("¥", ""))
                    * Double.valueOf(df.format((double) item.getCommissionInfo()[0].getCommissionShare() / 100))
                    * Double.parseDouble(df.format((float) SPUtils.getIntData(mContext,"rate",0) / 100)));//佣金
        } else {
            commission = StringUtil.getScale2(0.0);
        }
        // Anchors get the add button instead of the collection star, plus a commission label when
        // the commission is positive.
        if ( UserManager.getInstance().haveBroadcastQualification()) {//主播 分享赚
            holder.getView(R.id.tv_add).setVisibility(View.VISIBLE);
            holder.getView(R.id.iv_collection).setVisibility(View.GONE);
            //分享赚
            holder.getView(R.id.rebate).setVisibility(View.GONE);
            if(commission>0){
                holder.getView(R.id.tv_anchor_commission).setVisibility(View.VISIBLE);
                holder.setText( R.id.tv_anchor_commission,WordUtil.getString(R.string.goods_commission,commission+""));
            }else {
                holder.getView(R.id.tv_anchor_commission).setVisibility(View.GONE);
            }
        } else {
            holder.getView(R.id.tv_anchor_commission).setVisibility(View.GONE);
            holder.getView(R.id.tv_add).setVisibility(View.GONE);
            holder.getView(R.id.iv_collection).setVisibility(View.VISIBLE);
            ((ImageView) holder.getView(R.id.iv_collection)).setImageResource(R.mipmap.ic_collection_select);
        }
        // This runs after the branch above, so a positive commission re-shows the rebate row for
        // every user, anchors included.
        if(commission>0) {
            holder.getView(R.id.rebate).setVisibility(View.VISIBLE);
            holder.setText( R.id.tv_goods_commission,(commission)+ WordUtil.getString(R.string.goods_relevant43));
        }else {
            holder.getView(R.id.rebate).setVisibility(View.GONE);
        }
        // Both the add button and the star send the same collect request for this item's skuId.
        holder.getView(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                collectRequest(item.getSkuId() + "", view, position);
            }
        });
        holder.getView(R.id.iv_collection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                collectRequest(item.getSkuId() + "", view, position);
            }
        });
    }

    /**
     * 收藏商品
     */
    private void collectRequest(String id, final View view, int pos) {
        // Without a stored token, the user is sent to login and no request is made.
        if(TextUtils.isEmpty(SPUtils.getStringData(mContext,"token",""))){
            PelvaRelApp.JumpLoginActivity();
            return;
        }
        RequestParams params = new RequestParams();
        params.put("goods_id", id);
        HttpUtils.post(Constants.COLLECT_JD_GOOD, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                // The failure toast shows the raw response body.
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
                    L.e("收藏---->", statusCode + ";" + responseString);
                    JSONObject obj = new JSONObject(responseString);
                    // The server reports its result in "code"; 0 shows the success string, and any
                    // other code shows the server's "msg".
                    int code = obj.optInt("code");
                    String msg = obj.optString("msg");
                    if(code==0){
                        if (UserManager.getInstance().haveBroadcastQualification()){
                            ToastUtil.showShortCenter(WordUtil.getString(R.string.goods_relevant24));
                        }else {
                            ToastUtil.showShortCenter(WordUtil.getString(R.string.goods_relevant24));
                        }
                    }else{
                        ToastUtil.showShortCenter(msg);

                    }
                    // Codes 0 and 202 mark the item as collected. The icon only changes when the
                    // tapped view is an ImageView, such as the star.
                    if ((code == 202||code==0) && view instanceof ImageView) {
                        ((ImageView) view).setImageResource(R.mipmap.ic_collection_select);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
