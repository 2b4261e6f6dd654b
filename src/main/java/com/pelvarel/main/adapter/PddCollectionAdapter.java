/*
 * Binds collected goods entries into RecyclerView rows: image, a title led by a badge image span,
 * current and struck-through old price, a bonus line whose source depends on broadcast
 * qualification, and sales volume. The delete control carries its row position as a tag and hands
 * clicks to a listener registered through setOnDeleteClickListener; without one, clicks are
 * ignored.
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

import video.live.bean.res.PddCollectResult;
import video.live.manager.UserManager;

public class PddCollectionAdapter extends CommonAdapter<PddCollectResult.GoodsBean> {
    /**
     * Every label text in a row comes from this word set, read once in the constructor.
     */
    private WordStr wordStr ;

    public PddCollectionAdapter(Context context, int layoutId, List<PddCollectResult.GoodsBean> datas) {
        super(context, layoutId, datas);

        wordStr=APP.getInstance().getWordStr();
    }

    /**
     * Both fields are rebuilt on every convert call and read only within that call.
     */
    SpannableString spannableString;
    Drawable drawable;

    @Override
    protected void convert(final ViewHolder holder, final PddCollectResult.GoodsBean bean, final int position) {
        //图片
        final ImageView iv = holder.getView(R.id.image);
        // Until the image loads, or if it fails, the placeholder drawable is shown.
        Glide.with(mContext).load(bean.goodImage())
                .placeholder( R.mipmap.icon_defult_boy).dontAnimate().into(iv);
        holder.setText(R.id.iv_delect,wordStr.goods_collection_4);

        //标题
        spannableString = new SpannableString(" " + bean.goods_name);
        // The same badge is used for every row, placed over the leading space of the title.
        drawable = mContext.getResources().getDrawable(R.mipmap.icon_pdd);

        // Bounds are set to the drawable's minimum size so the span has a size to draw.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        spannableString.setSpan(new VerticalImageSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView textView = holder.getView(R.id.title_child);
        textView.setText(spannableString);

        //当前价
        holder.setText(R.id.tx2, wordStr.unit_amount+bean.currentPrice());

        //原价
        TextView tv = holder.getView(R.id.tx2_2);
        tv.getPaint().setFlags(tv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        tv.setText(wordStr.home_follow_5+wordStr.unit_amount+bean.old_price);

        //返利
        if(UserManager.getInstance().haveBroadcastQualification()){
            // Qualified users see commission_host, for example 1.5 shows as the goods_collection_5
            // label, "1.5", then the home_follow_4 suffix; zero or less hides the line.
            if(bean.commission_host>0){//返利
                holder.getView(R.id.tx4).setVisibility(View.VISIBLE);
                holder.setText(R.id.tx4, wordStr.goods_collection_5+bean.commission_host+wordStr.home_follow_4);
            }else {
                holder.getView(R.id.tx4).setVisibility(View.GONE);
            }
        } else
        {
            // Other users see goodsBonus instead, hidden when empty or exactly "0.00".
            if(!TextUtils.isEmpty(bean.goodsBonus())&&!bean.goodsBonus().equals("0.00")){//返利
                holder.getView(R.id.tx4).setVisibility(View.VISIBLE);
                holder.setText(R.id.tx4,wordStr.home_follow_12+" "+ bean.goodsBonus()+wordStr.home_follow_4);
            }else {
                holder.getView(R.id.tx4).setVisibility(View.GONE);
            }
        }

        holder.setText(R.id.tx5, wordStr.home_follow_6+" "+bean.goodsSalesVolume());//销量


        // The position is captured when the row is bound and read back from the tag on click, so
        // the listener gets the bind-time position.
        holder.getView(R.id.iv_delect).setTag(position);
        holder.getView(R.id.iv_delect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No listener set means the click has no effect.
                if(mDeleteClickListener!=null){
                    mDeleteClickListener.onDeleteClick(v,(int)v.getTag());
                }
            }
        });

    }


    private OnDeleteClickLister mDeleteClickListener;


    /**
     * Replaces any earlier listener; passing null turns delete clicks off.
     */
    public void setOnDeleteClickListener(OnDeleteClickLister mDeleteClickListener){
        this.mDeleteClickListener=mDeleteClickListener;
    }

    public interface OnDeleteClickLister{
        /**
         * 删除点击事件
         */
        void onDeleteClick(View view, int position);
    }


}
