/*
 * Binds a product grid cell: a picture sized to half the screen width, a title led by a label icon
 * chosen by user_type, and the struck-through original price. It also shows a coupon amount parsed
 * out of the coupon text, the price after the coupon, an estimated earning and a sales count.
 * Earning and sales figures go through one two-decimal US-locale format, so the earning formula
 * can parse its own formatted factors back with Double.valueOf.
 */
package com.pelvarel.main.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.commonbase.utils.WordUtil;
import com.pelvarel.main.R;
import com.pelvarel.main.bean.TaobaoGuestBean;
import com.pelvarel.main.common.CommonUtils;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.utils.VerticalImageSpan;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class NineAdapterList extends CommonAdapter<TaobaoGuestBean.TaobaoGuesChildtBean> {

    /**
     * Both this and spannableString are reassigned on every bind and only carry values between the
     * steps of one convert call.
     */
    Drawable labelDrawable;
    SpannableString spannableString;
    /**
     * Locale.US guarantees a '.' decimal separator, which the earning formula needs because it
     * parses formatted output back into doubles.
     */
    DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));


    public NineAdapterList(Context context, int layoutId, List<TaobaoGuestBean.TaobaoGuesChildtBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, TaobaoGuestBean.TaobaoGuesChildtBean item, int position) {

        ImageView image = holder.getView(R.id.image);
        Glide.with(mContext)
                .load(item.getPict_url())
                .placeholder(R.drawable.no_banner)
                .override(CommonUtils.getScreenWidth() / 2, 180)
                .dontAnimate()
                .into(image);

        // The leading space is a placeholder that the label icon replaces over index 0 to 1.
        spannableString = new SpannableString(" " + item.getTitle());

        // A user_type of "1" picks label_tm; any other value, including null, picks label_tb.
        if ("1".equals(item.getUser_type())) {
            labelDrawable = mContext.getResources().getDrawable(R.mipmap.label_tm);
        }else {
            labelDrawable = mContext.getResources().getDrawable(R.mipmap.label_tb);
        }
        // ImageSpan draws with the drawable's bounds, so the label needs bounds set to its minimum
        // width and height or it would have no size.
        labelDrawable.setBounds(0, 0, labelDrawable.getMinimumWidth(), labelDrawable.getMinimumHeight());  //这句不能少
        spannableString.setSpan(new VerticalImageSpan(labelDrawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView title_child = holder.getView(R.id.title_child);
        title_child.setText(spannableString);
        TextView tx2_2 = holder.getView(R.id.tx2_2);
        tx2_2.getPaint().setFlags(tx2_2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中划线
        tx2_2.setText("¥" + item.getZk_final_price());
        TextView tx3 = holder.getView(R.id.tx3);
        String coupon_amount = "0";
        // The coupon amount is the text between "减" and the goods_relevant43 string. For example,
        // "...减5" followed by that string gives "5". Empty coupon text, or no match, leaves "0".
        if (!"".equals(item.getCoupon_info().toString())) {
            coupon_amount = StringUtils.substringBetween(item.getCoupon_info().toString(), "减", WordUtil.getString(R.string.goods_relevant43));
            if (coupon_amount == null) {
                coupon_amount = "0";
            }
            tx3.setText(coupon_amount + WordUtil.getString(R.string.goods_relevant43));
        } else {
            tx3.setText("0" + WordUtil.getString(R.string.goods_relevant43));
        }
        holder.setText(R.id.tx2, "¥" + String
                .format("%.2f", com.pelvarel.main.utils.StringUtils.doStringToDouble(item.getZk_final_price()) - com.pelvarel.main.utils.StringUtils.doStringToDouble(coupon_amount)));
        // Earning = (final price − coupon) × (commission_rate / 10000) × (stored rate / 100), with
        // both factors rounded to two decimals first. For example, price 30, coupon 5,
        // commission_rate 2000 and rate 50 give 25 × 0.20 × 0.50 = "2.50". A missing stored rate
        // defaults to 0, giving "0.00".
        String earn = df.format((Double.valueOf(item.getZk_final_price()) - Double.valueOf(coupon_amount)) * Double.valueOf(df.format(Double.valueOf(item.getCommission_rate()) / 10000)) * Double.parseDouble(df.format(SPUtils.getIntData(mContext, "rate", 0) / 100f)));
        holder.setText(R.id.tx4, WordUtil.getString(R.string.goods_commission11, earn));
        int i = Integer.valueOf(item.getVolume());
        // Below 1000 the raw volume is shown. From 1000 up it is divided by 10000 and shown to two
        // decimals with 万, so 12345 gives "1.23万" and 5000 gives "0.50万".
        if (i<1000){
            holder.setText(R.id.tx5, WordUtil.getString(R.string.goods_relevant41) + ":" + item.getVolume());
        }else{
            holder.setText(R.id.tx5, WordUtil.getString(R.string.goods_relevant41) + ":" + df.format(i/10000f) + "万");
        }
    }
}
