/*
 * Binds collected-goods rows with the image, a badge-prefixed name, the current and struck-through
 * old price, sales and a commission line, and passes delete taps to an optional listener. The
 * commission line depends on the user: broadcast-qualified users see commission_host when it is
 * above zero, and others see goodsBonus unless it is empty or "0.00". The adapter only reports
 * which position was tapped; removing the item is up to the listener.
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
import com.pelvarel.main.utils.VerticalImageSpan;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import video.live.bean.res.SelfGoodsResult;
import video.live.manager.UserManager;

public class SelfShopCollectionAdapter extends CommonAdapter<SelfGoodsResult.GoodsBean> {
    /**
     * Null until setOnDeleteClickListener is called; taps are ignored while it is null.
     */
    private OnDeleteClickLister mDeleteClickListener;
    /**
     * Both fields are overwritten on every bind and only read within that same call.
     */
    SpannableString spannableString;
    Drawable drawable;

    private WordStr wordStr = APP.getInstance().getWordStr();


    public SelfShopCollectionAdapter(Context context, int layoutId, List<SelfGoodsResult.GoodsBean> datas) {
        super(context, layoutId, datas);
    }


    @Override
    protected void convert(ViewHolder holder, final SelfGoodsResult.GoodsBean shopGoodBean, final int position) {
        ImageView imageView = (ImageView) holder.getView(R.id.image);
        // icon_defult_boy is shown while the image loads.
        Glide.with(mContext).load(shopGoodBean.goodImage()).placeholder(R.mipmap.icon_defult_boy).dontAnimate().into(imageView);

        holder.setText(R.id.iv_delect, wordStr.goods_collection_4);

        // The leading space is covered by the badge span set on index 0 to 1.
        spannableString= new SpannableString(" "+shopGoodBean.goods_name);
        drawable = mContext.getResources().getDrawable(R.mipmap.icon_self_good);
        drawable.setBounds(0,0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        VerticalImageSpan span = new VerticalImageSpan(drawable);
        spannableString.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView title = ((TextView) holder.getView(R.id.title_child));
        title.setText(spannableString);

        holder.setText(R.id.tx2, wordStr.unit_amount +shopGoodBean.currentPrice());
        TextView tx2 = ((TextView) holder.getView(R.id.tx2_2));
        tx2.getPaint().setFlags(tx2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tx2.setText(wordStr.home_follow_5 + wordStr.unit_amount  + shopGoodBean.old_price);

        // tx4 visibility is set on every path, so a recycled row never keeps the previous item's
        // line.
        if (UserManager.getInstance().haveBroadcastQualification()){
            if (shopGoodBean.commission_host > 0) {
                holder.getView(R.id.tx4).setVisibility(View.VISIBLE);
                holder.setText(R.id.tx4, wordStr.goods_collection_5 + shopGoodBean.commission_host+wordStr.home_follow_4);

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



        holder.setText(R.id.tx5,wordStr.home_follow_6+" "+shopGoodBean.goodsSalesVolume());

        // The position is stored in the view's tag at bind time and read back on tap, so it is the
        // index from the row's last bind.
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
     * Replaces any earlier listener; passing null stops delete taps from being reported.
     */
    public void setOnDeleteClickListener(OnDeleteClickLister deleteClickListener){
        this.mDeleteClickListener = deleteClickListener;
    }

    public interface OnDeleteClickLister{
        void onDeleteClick(View view, int positon);
    }

}
