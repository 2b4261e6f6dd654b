/*
 * Binds each VIPBean to a RecyclerView row through CommonAdapter's convert callback. Each row gets
 * a Glide-loaded thumbnail, a title with an inline icon in front, the VIP price, a struck-through
 * market price, and a commission line that depends on whether the current user has broadcast
 * qualification. Each row's delete button stores the row position as its tag and passes taps to
 * the listener set through setOnDeleteClickListener. Labels come from the app-wide WordStr,
 * fetched in the constructor.
 */
package com.pelvarel.main.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.pelvarel.main.R;
import com.pelvarel.main.bean.VIPBean;
import com.pelvarel.main.utils.StringUtils;
import com.pelvarel.main.utils.VerticalImageSpan;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;
import java.util.List;

import video.live.manager.UserManager;

public class VipCollectionAdapter extends CommonAdapter<VIPBean> {
    /**
     * Null until setOnDeleteClickListener is called, so delete taps before then do nothing.
     */
    private PddCollectionAdapter.OnDeleteClickLister mDeleteClickListener;
    private WordStr wordStr;
    /**
     * Always two decimals, so a parsed 12.5 prints as "12.50".
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    public VipCollectionAdapter(Context context, int layoutId, List<VIPBean> datas) {
        super(context, layoutId, datas);
        wordStr = APP.getInstance().getWordStr();
    }

    @Override
    protected void convert(ViewHolder holder, VIPBean s, int position) {
        ImageView view = holder.getView(R.id.image);
        holder.setText(R.id.iv_delect, wordStr.goods_collection_4);
        Glide.with(mContext).load(s.getGoodsThumbUrl()).error(R.drawable.no_banner).dontAnimate().into(view);
        // The leading space is a placeholder for the image span set on index 0 to 1. The icon
        // replaces that space and appears before the name without covering its first letter.
        SpannableString stringSpan = new SpannableString(" " + s.getGoodsName());

        Drawable drawable_2 = mContext.getResources().getDrawable(R.mipmap.ic_weipinhui);
        // An ImageSpan sizes itself from the drawable's bounds, so without this the icon would
        // take no room.
        drawable_2.setBounds(0, 0, drawable_2.getMinimumWidth(), drawable_2.getMinimumHeight());
        stringSpan.setSpan(new VerticalImageSpan(drawable_2), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ((TextView) holder.getView(R.id.title_child)).setText(stringSpan);

        holder.setText(R.id.tx2, wordStr.unit_amount + s.getVipPrice());
        TextView view2 = holder.getView(R.id.tx2_2);
        // OR keeps the paint's existing flags and only adds the strike-through.
        view2.getPaint().setFlags(view2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间划线
        // A null or non-numeric market price shows as 0.00.
        view2.setText(wordStr.home_follow_5 + wordStr.unit_amount + df.format(StringUtils.doStringToDouble(s.getMarketPrice())));
        // Qualified users see the host commission under goods_collection_5, and everyone else sees
        // the plain commission under home_follow_12. A null value prints as "0" in both cases.
        if (UserManager.getInstance().haveBroadcastQualification()) {
            holder.setText(R.id.tx4, wordStr.goods_collection_5 + (s.getCommissionHost() == null ? "0" : s.getCommissionHost()) + wordStr.home_follow_4);
        } else {
            String commission = s.getCommission() == null ? "0" : s.getCommission();
            holder.setText(R.id.tx4, wordStr.home_follow_12 + " " + commission + wordStr.home_follow_4);
        }
        holder.setText(R.id.tx5, "");

        // The position is saved as the tag at bind time and read back in onClick, so the listener
        // gets the position this row was last bound to.
        holder.getView(R.id.iv_delect).setTag(position);
        holder.getView(R.id.iv_delect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDeleteClickListener != null)
                    mDeleteClickListener.onDeleteClick(v, (int) v.getTag());
            }
        });
    }


    /**
     * Takes PddCollectionAdapter's listener type, which is called with the tapped view and the row
     * position.
     */
    public void setOnDeleteClickListener(PddCollectionAdapter.OnDeleteClickLister onDeleteClickListener) {
        mDeleteClickListener = onDeleteClickListener;
    }


    public interface OnDeleteClickLister {
        void onDeleteClick(View v, int position);
    }
}
