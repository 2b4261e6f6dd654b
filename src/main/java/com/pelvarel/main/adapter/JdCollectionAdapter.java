/*
 * Shows the user's collected JD goods in a recycler list, with a delete control on each row. The
 * constructor caches the app's WordStr once, and every label in convert is built from its fields.
 * Each bind fills the image, an icon-prefixed name, struck-through old price, current price, a
 * commission line and the sales volume. It stores the row position on the delete view, so a click
 * reports that position to the registered listener.
 */
package com.pelvarel.main.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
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

import java.text.DecimalFormat;
import java.util.List;

import video.live.bean.goods.jd.JdGoods;
import video.live.manager.UserManager;
import video.live.utils.StringUtil;

public class JdCollectionAdapter extends CommonAdapter<JdGoods> {

    /**
     * 元
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    private SpannableString spannableString;
    private Drawable drawable;

    private WordStr wordStr;
    public JdCollectionAdapter(Context context, int layoutId, List<JdGoods> datas) {
        super(context, layoutId, datas);
        // Labels are read from this instance at bind time, so it must be set up before the adapter
        // is built.
        wordStr = APP.getInstance().getWordStr();

    }

    @Override
    protected void convert(ViewHolder holder, final JdGoods item, final int position) {
        ImageView imageLogo = holder.getView(R.id.image);
        holder.setText(R.id.iv_delect,wordStr.goods_collection_4);

        Glide.with(mContext)
                .load(item.img)
                .placeholder(R.drawable.no_banner)
                .dontAnimate()
                .into(imageLogo);


        // The leading space is replaced with the JD icon by the span over index 0..1.
        spannableString = new SpannableString(" " + item.goods_name);
        drawable = mContext.getResources().getDrawable(R.mipmap.icon_jd);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        spannableString.setSpan(new VerticalImageSpan(drawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView tvName = (TextView) holder.getView(R.id.title_child);
        tvName.setText(spannableString);

        //原价
        TextView tval2 = (TextView) holder.getView(R.id.tx2_2);
        tval2.getPaint().setFlags(tval2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tval2.setText(wordStr.home_follow_5+wordStr.unit_amount+item.old_price);

        TextView tval = (TextView) holder.getView(R.id.tx2);
        tval.setText(wordStr.unit_amount+item.price);


        //分享赚
        if ( UserManager.getInstance().haveBroadcastQualification()) {
            if(item.commission_host<=0){
                holder.getView(R.id.tx4).setVisibility(View.GONE);
            }else {
                holder.getView(R.id.tx4).setVisibility(View.VISIBLE);
                holder.setText( R.id.tx4,wordStr.goods_collection_5+df.format(item.commission_host)+wordStr.home_follow_4);
            }
        } else {
            holder.getView(R.id.tx4).setVisibility(View.VISIBLE);
            holder.setText( R.id.tx4, wordStr.home_follow_12+" " + item.commission+wordStr.home_follow_4);
        }

        holder.setText( R.id.tx5,wordStr.home_follow_6+ StringUtil.toWan(item.sales_volume));
        // The tag is rewritten on every bind, so a recycled view reports its current position
        // rather than an old one.
        holder.getView(R.id.iv_delect).setTag(position);
        holder.getView(R.id.iv_delect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDeleteClickListener != null) {
                    // With no listener registered, the click does nothing.
                    mDeleteClickListener.onDeleteClick(view, (Integer) view.getTag());
                }
            }
        });
    }

    public interface OnDeleteClickLister {
        void onDeleteClick(View view, int id);
    }

    private OnDeleteClickLister mDeleteClickListener;

    public void setOnDeleteClickListener(OnDeleteClickLister deleteClickListener) {
        mDeleteClickListener = deleteClickListener;
    }
}
