/*
 * Binds each ZeroBuyBean.Item to one list row, which BaseQuickAdapter asks for through convert at
 * every position it shows. The row's picture comes through Glide, and its texts come from the
 * item's string fields, with the current price computed from two of them.
 */
package com.pelvarel.main.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.commonbase.utils.WordUtil;
import com.pelvarel.main.R;
import com.pelvarel.main.bean.ZeroBuyBean;
import com.pelvarel.main.utils.StringUtils;

import java.util.List;

public class ZeroBuyAdapter extends BaseQuickAdapter<ZeroBuyBean.Item, BaseViewHolder> {

    /**
     * The layout passed here must contain every view id that convert looks up, since convert
     * fetches each one by id and uses it at once.
     */
    public ZeroBuyAdapter(int layoutResId, @Nullable List<ZeroBuyBean.Item> data) {
        super(layoutResId, data);
    }

    /**
     * The current price is zk_final_price minus coupon_amount, shown to two places, e.g. "19.90"
     * and "5.00" give "14.90". The points text drops a ".00" suffix, so "5.00" shows as "5" but
     * "5.50" stays, and coupon_amount must be non-null for that replace.
     */
    @Override
    protected void convert(BaseViewHolder helper, ZeroBuyBean.Item item) {
        //商品图片
        ImageView img = helper.getView(R.id.image);
        Glide.with(mContext)
                .load(item.pict_url)
                .placeholder(R.drawable.no_banner)
                .dontAnimate()
                .into(img);

        //商品名称
        TextView goodsTitle = helper.getView(R.id.title_child);
        goodsTitle.setText(item.goods_name);
        //商品现价
        helper.setText(R.id.tx2, String.format("%.2f",(StringUtils.doStringToDouble(item.zk_final_price)-StringUtils.doStringToDouble(item.coupon_amount))));
        //商品原价
        TextView goodsPrice = helper.getView(R.id.tx2_2);
        //添加删除线
        goodsPrice.getPaint().setFlags(goodsPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The strike-through flag set just above is OR-ed in, so the paint keeps its other flags
        // and setting it again on a recycled row changes nothing.
        goodsPrice.setText(item.zk_final_price);
        //商品购买人数
        TextView peoples = helper.getView(R.id.tx2_3);
        peoples.setText((item.volume)+WordUtil.getString(R.string.account_live59));
        //积分
        helper.setText(R.id.tx3,item.coupon_amount.replace(".00","") + WordUtil.getString(R.string.goods_integral9));
        //收益
        helper.setText(R.id.tx4,WordUtil.getString(R.string.account_live60)+item.subsidy_amount);
    }
}
