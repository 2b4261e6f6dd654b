/*
 * Binds collected items from TaobaoGuestBean data: the image, a title with a platform badge, the
 * price after the coupon, the struck-through list price, sales and a commission line. It also has
 * a delete control that reports its position to an optional listener. The commission line shows
 * the host commission to broadcast-qualified users when it is above zero, and goodsBonus to others
 * unless that is empty or "0.00".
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
import com.pelvarel.main.R;
import com.pelvarel.main.bean.TaobaoGuestBean;
import com.pelvarel.main.utils.StringUtils;
import com.pelvarel.main.utils.VerticalImageSpan;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import video.live.manager.UserManager;

public class ShopCollectionAdapter extends CommonAdapter<TaobaoGuestBean.TaobaoGuesChildtBean> {
    /**
     * Null until set; delete taps do nothing while it is null.
     */
    private OnDeleteClickLister mDeleteClickListener;
    /**
     * Overwritten on each bind and used only within that call.
     */
    SpannableString spannableString;
    Drawable drawable;

    private WordStr wordStr = APP.getInstance().getWordStr();


    public ShopCollectionAdapter(Context context, int layoutId, List<TaobaoGuestBean.TaobaoGuesChildtBean> datas) {
        super(context, layoutId, datas);
    }


    @Override
    protected void convert(ViewHolder holder, final TaobaoGuestBean.TaobaoGuesChildtBean shopGoodBean, final int position) {
        ImageView imageView = (ImageView) holder.getView(R.id.image);
        Glide.with(mContext).load(shopGoodBean.getPict_url()).placeholder(R.mipmap.icon_defult_boy).dontAnimate().into(imageView);

        holder.setText(R.id.iv_delect, wordStr.goods_collection_4);

        spannableString= new SpannableString(" "+shopGoodBean.getTitle());
            // user_type "1" picks label_tm, and any other value picks label_tb; null included,
            // because the constant is the receiver of equals.
            if ("1".equals(shopGoodBean.getUser_type())) {
                drawable = mContext.getResources().getDrawable(R.mipmap.label_tm);
            } else {
                drawable = mContext.getResources().getDrawable(R.mipmap.label_tb);
            }
        // Bounds come from the drawable's minimum size, and the span then covers the leading space
        // at index 0 to 1.
        drawable.setBounds(0,0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        VerticalImageSpan span = new VerticalImageSpan(drawable);
        spannableString.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView title = ((TextView) holder.getView(R.id.title_child));
        title.setText(spannableString);

        // The shown price is the final price minus the coupon amount to two decimals, e.g. "59.00"
        // and "20.00" give "39.00", formatted in the device's default locale; the struck-through
        // text keeps zk_final_price unchanged.
        double price = StringUtils.doStringToDouble(shopGoodBean.getZk_final_price());
        double qprice = StringUtils.doStringToDouble(shopGoodBean.getCoupon_amount());
        String str=String.format("%.2f", price-qprice);
        holder.setText(R.id.tx2, wordStr.unit_amount +str);
        TextView tx2 = ((TextView) holder.getView(R.id.tx2_2));
        tx2.getPaint().setFlags(tx2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tx2.setText(wordStr.home_follow_5 + wordStr.unit_amount  + shopGoodBean.getZk_final_price());

        // tx4 visibility is set on every path, so recycled rows do not keep the previous item's
        // line.
        if (UserManager.getInstance().haveBroadcastQualification()){
            if (shopGoodBean.getCommission_host() > 0) {
                holder.getView(R.id.tx4).setVisibility(View.VISIBLE);
                holder.setText(R.id.tx4, wordStr.goods_collection_5 + shopGoodBean.getCommissionHost()+wordStr.home_follow_4);

            }else {
                holder.getView(R.id.tx4).setVisibility(View.GONE);
            }

        }else {
            if (TextUtils.isEmpty(shopGoodBean.goodsBonus())||shopGoodBean.goodsBonus().equals("0.00")) {
                holder.getView(R.id.tx4).setVisibility(View.GONE);

            }else {

                holder.getView(R.id.tx4).setVisibility(View.VISIBLE);
                holder.setText(R.id.tx4, wordStr.home_follow_12 + shopGoodBean.goodsBonus()+wordStr.home_follow_4);
            }
        }



        holder.setText(R.id.tx5,wordStr.home_follow_6+" "+shopGoodBean.getVolume());

        // The bind-time position is kept in the tag and passed back on tap.
        holder.getView(R.id.iv_delect).setTag(position);
        holder.getView(R.id.iv_delect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDeleteClickListener != null) {
                    mDeleteClickListener.onDeleteClick(view, (Integer) view.getTag());
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; null stops delete taps from being reported.
     */
    public void setOnDeleteClickListener(OnDeleteClickLister deleteClickListener){
        this.mDeleteClickListener = deleteClickListener;
    }

    public interface OnDeleteClickLister{
        void onDeleteClick(View view, int positon);
    }

}
