/*
 * Binds HaoDanBean items through BaseQuickAdapter for a product list. Each row loads a resized
 * thumbnail, puts a shop-type badge before the title, and shows the short title, the final price
 * with a currency sign and the original price struck through.
 */
package com.pelvarel.main.adapter;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.commonbase.utils.WordUtil;
import com.pelvarel.main.R;
import com.pelvarel.main.bean.HaoDanBean;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.utils.VerticalImageSpan;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class TaobaoQgAdapter extends BaseQuickAdapter<HaoDanBean, BaseViewHolder> {
    public TaobaoQgAdapter(int layoutResId, @Nullable List<HaoDanBean> data) {
        super(layoutResId, data);
    }

    DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    Drawable drawable_2;

    @Override
    protected void convert(BaseViewHolder helper, HaoDanBean bean) {
        ImageView imageView = helper.getView(R.id.image);
        // Appends "_310x310.jpg" to itempic, so the URL asks for a 310 by 310 variant; no_banner
        // shows while loading and no fade is applied.
        Glide.with(mContext).load(bean.itempic + "_" + 310 + "x" + 310 + ".jpg").placeholder(R.drawable.no_banner).dontAnimate().into(imageView);
        // The leading space is covered at index 0 by the badge: "B" picks label_tm, and anything
        // else, null included, picks label_tb.
        SpannableString spannableString = new SpannableString(" " + bean.itemtitle);
        if ("B".equals(bean.shoptype)) {
            drawable_2 = mContext.getResources().getDrawable(R.mipmap.label_tm);
        } else {
            drawable_2 = mContext.getResources().getDrawable(R.mipmap.label_tb);
        }
        drawable_2.setBounds(0, 0, drawable_2.getMinimumWidth(), drawable_2.getMinimumHeight());
        spannableString.setSpan(new VerticalImageSpan(drawable_2), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView txtTitle = (TextView) helper.getView(R.id.title_child);
        txtTitle.setText(spannableString);

        helper.setText(R.id.tx5, bean.itemshorttitle);
        helper.setText(R.id.tx2, "\u00a5" + bean.itemendprice);
        TextView tx2_2 = ((TextView) helper.getView(R.id.tx2_2));
        tx2_2.getPaint().setFlags(tx2_2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The original price is filled into the goods_relevant20 format string, and the
        // strike-through flag is added to the existing paint flags.
        tx2_2.setText(WordUtil.getString(R.string.goods_relevant20, bean.itemprice));

        df.format(Double.valueOf(bean.tkmoney) * Double.parseDouble(df.format(((float) SPUtils.getIntData(mContext, "rate", 0)) / 100)));
    }
}
