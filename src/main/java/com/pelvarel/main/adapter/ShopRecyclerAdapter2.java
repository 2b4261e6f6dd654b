/*
 * Binds Taobao guest goods into compact rows showing the image, title, coupon-adjusted price,
 * struck-through original price, sales volume, coupon amount and commission. Labels come from
 * string resources through WordUtil. On the search result screen, commission is computed from
 * rates and the displayed price; elsewhere it is taken from the bean.
 */
package com.pelvarel.main.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.commonbase.utils.WordUtil;
import com.pelvarel.main.R;
import com.pelvarel.main.activity.SearchResultActivity;
import com.pelvarel.main.bean.TaobaoGuestBean;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.utils.StringUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ShopRecyclerAdapter2 extends CommonAdapter<TaobaoGuestBean.TaobaoGuesChildtBean> {

    public ShopRecyclerAdapter2(Context context, int layoutId, List<TaobaoGuestBean.TaobaoGuesChildtBean> datas) {
        super(context, layoutId, datas);
    }

    Drawable drawable_2;

    @Override
    protected void convert(ViewHolder holder, TaobaoGuestBean.TaobaoGuesChildtBean guesChildtBean, int position) {

        ImageView iv = holder.getView(R.id.image);
        Glide.with(mContext)
                .load(guesChildtBean.getPict_url())
                .dontAnimate()
                .placeholder(R.drawable.no_banner)
                .into(iv);
        TextView textView = holder.getView(R.id.title_child);
        textView.setText(guesChildtBean.getTitle());
        // The price is the final price minus the coupon, formatted with the default locale and
        // prefixed with ¥: "29.90" and "5.00" give "¥24.90". The commission code below reads this
        // text back.
        holder.setText(R.id.tx2, "¥" + String.format("%.2f", (StringUtils.doStringToDouble(guesChildtBean.getZk_final_price()) - StringUtils.doStringToDouble(guesChildtBean.getCoupon_amount()))));
        TextView tx2_2 = holder.getView(R.id.tx2_2);
        tx2_2.getPaint().setFlags(tx2_2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 删除线
        tx2_2.setText(WordUtil.getString(R.string.goods_relevant20, guesChildtBean.getZk_final_price()));
        TextView tx3 = holder.getView(R.id.tx3);
        holder.setText(R.id.tx5, WordUtil.getString(R.string.goods_relevant41) + ":" + guesChildtBean.getVolume());
        TextView tx2 = holder.getView(R.id.tx2);
        // A null coupon shows a bare "0". Otherwise ".00" is stripped and the goods_integral9
        // suffix is appended, so "5.00" becomes "5" plus the suffix.
        tx3.setText(guesChildtBean.getCoupon_amount() == null ? "0" : guesChildtBean.getCoupon_amount().replace(".00", "") + WordUtil.getString(R.string.goods_integral9));
        // Any failure while parsing the rate, price or commission lands in the catch, which shows
        // a commission of "0".
        try {
            if (mContext instanceof SearchResultActivity) {
                // Same formula as the list adapter: commission_rate × stored "rate" ÷ 1,000,000 ×
                // displayed price with the ¥ sign removed. For example, 10, 50000 and 24.90 give
                // "12.45".
                holder.setText(R.id.tx4, WordUtil.getString(R.string.goods_commission2, String.format("%.2f", Double.valueOf(guesChildtBean.getCommission_rate()) * SPUtils.getIntData(mContext, "rate", 0) / 1000000.0 * Double.valueOf(tx2.getText().toString().replace("¥", "")))));
            } else {
                holder.setText(R.id.tx4, WordUtil.getString(R.string.goods_commission2, Double.valueOf(guesChildtBean.getCommission())));
            }
        } catch (Exception e) {
            holder.setText(R.id.tx4, WordUtil.getString(R.string.goods_commission2, "0"));
        }

    }
}
