/*
 * Binds TaobaoGuesChildtBean items into RecyclerView rows for a sale listing. Each row shows the
 * image, a title with a Tmall or Taobao label, a sold-versus-total progress bar with a percentage,
 * current and struck-through prices, coupon, commission and sold count. Tapping a row opens
 * PromotionDetailsActivity with the item's num_iid in the extras.
 */
package com.pelvarel.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.commonbase.utils.WordUtil;
import com.pelvarel.main.R;
import com.pelvarel.main.activity.PromotionDetailsActivity;
import com.pelvarel.main.bean.TaobaoGuestBean;
import com.pelvarel.main.utils.VerticalImageSpan;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.NumberFormat;
import java.util.List;

/**
 * RecyclerView CommonAdapter; convert runs for every bound row.
 */
public class TqgAdapter extends CommonAdapter<TaobaoGuestBean.TaobaoGuesChildtBean> {

    /**
     * Shared fields overwritten on each bind, holding only the latest row's label and title.
     */
    Drawable drawable;
    SpannableString spannableString;
    /**
     * Default-locale formatter; the constructor caps it at two fraction digits for the percent
     * text.
     */
    NumberFormat numberFormat = NumberFormat.getInstance();

    public TqgAdapter(Context context, int layoutId, List<TaobaoGuestBean.TaobaoGuesChildtBean> datas) {
        super(context, layoutId, datas);
        numberFormat.setMaximumFractionDigits(2);
    }

    @Override
    protected void convert(ViewHolder holder, TaobaoGuestBean.TaobaoGuesChildtBean item, int position) {
        ImageView imageView = holder.getView(R.id.image);
        Glide.with(mContext)
                .load(item.getPic_url())
                .dontAnimate()
                .into(imageView);
        spannableString = new SpannableString(" " + item.getTitle());
        // is_tmall decides which label the title span shows.
        if (item.isIs_tmall()) {
            drawable = mContext.getResources().getDrawable(R.mipmap.label_tm);
        } else {
            drawable = mContext.getResources().getDrawable(R.mipmap.label_tb);
        }
        //进度条
        ProgressBar pb = holder.getView(R.id.pb_progressbar);
        // Total and sold come as strings parsed with Integer.valueOf, which throws
        // NumberFormatException for non-integer text. The percent line casts sold to float before
        // dividing, so 37 sold of 120 gives 30.8333…, formatted as "30.83%".
        pb.setMax(Integer.valueOf(item.getTotal_amount()));
        pb.setProgress(Integer.valueOf(item.getSold_num()));
        //  百分比
        holder.setText(R.id.txt_percent, numberFormat.format((float) Integer.valueOf(item.getSold_num()) / Integer.valueOf(item.getTotal_amount()) * 100) + "%");

        // The span draws within these bounds, which are empty until set.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        spannableString.setSpan(new VerticalImageSpan(drawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView viewById = holder.getView(R.id.title_child);
        viewById.setText(spannableString);
        // The price is prefixed with the currency sign directly, while the old price goes through
        // a string resource.
        holder.setText(R.id.tx2, "¥" + item.getZk_final_price());
        TextView old_price = holder.getView(R.id.tx2_2);
        old_price.getPaint().setFlags(old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        old_price.setText(WordUtil.getString(R.string.goods_relevant20, item.getReserve_price()));
        TextView priceRebate = holder.getView(R.id.tx3);
        //优惠劵
        priceRebate.setText(item.getCoupon_amount() + WordUtil.getString(R.string.goods_relevant43));
        // The commission string is parsed to a double and formatted to two decimals, so "3.5"
        // shows as "3.50".
        holder.setText(R.id.tx4, WordUtil.getString(R.string.goods_commission11, String.format("%.2f", Double.valueOf(item.getCommission()))));
        // The sold count follows a label and colon and ends with a fixed suffix.
        holder.setText(R.id.tx5, WordUtil.getString(R.string.goods_relevant41) + ":" + item.getSold_num() + "件");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            Bundle bundle = new Bundle();
            // num_iid is the only value handed to the details screen.
            bundle.putString("num_iid", item.getNum_iid());
            Intent intent = new Intent(mContext, PromotionDetailsActivity.class);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
            }
        });
    }


}
