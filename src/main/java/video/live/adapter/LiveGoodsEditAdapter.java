/*
 * Binds the chosen-goods list on the editing screen, one row per LiveGoodsBean, each with an order
 * badge and delete and move-to-top buttons. Button taps are registered as child clicks, so
 * BaseQuickAdapter reports them to the screen's item-child click listener. The adapter holds no
 * state of its own; numbering and the top icon come from the row's adapter position.
 */
package video.live.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.commonbase.utils.WordUtil;
import com.flyco.roundview.RoundTextView;
import com.pelvarel.main.R;
import com.pelvarel.main.utils.CornerTransform;

import video.live.bean.res.LiveGoodsBean;

/**
 * @Description: 编辑的adapter
 */
public class LiveGoodsEditAdapter extends BaseQuickAdapter <LiveGoodsBean,BaseViewHolder>{

    /**
     * Data is supplied later through BaseQuickAdapter's list methods; only the row layout is fixed
     * here.
     */
    public LiveGoodsEditAdapter() {
        super(R.layout.items_live_edit_select_goods);
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveGoodsBean goodsData) {
        String imageUrl = goodsData.goodImage();

        //商品图片
        ImageView img = holder.getView(R.id.image);
        Glide.with(mContext).load(imageUrl).asBitmap().skipMemoryCache(false).dontAnimate()
                .placeholder(R.mipmap.icon_placeholder)
                .error(R.mipmap.icon_placeholder).transform(new CornerTransform(mContext, 4)).into(img);

        //商品平台图标
        holder.getView(R.id.shop_image).setBackgroundResource(goodsData.platformIcon());

        //商品销量
        ((TextView) holder.getView(R.id.tvSoldAmount)).setText(WordUtil.getString(R.string.goods_relevant41) + " " + goodsData.goodsSalesVolume());

        //商品名字
        holder.setText(R.id.tvGoodsName, goodsData.goodsName());

        //现价

        holder.setText(R.id.tv_price,goodsData.currentPrice());

        //优惠券
        if (!TextUtils.isEmpty(goodsData.goodsCoupon()) && !goodsData.goodsCoupon().equals("0")) {
            // The coupon block shows only for a non-empty value that is not exactly the string
            // "0".
            holder.getView(R.id.ll_quan).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_quan, goodsData.goodsCoupon() + WordUtil.getString(R.string.goods_relevant43));
            holder.setText(R.id.tv_company, WordUtil.getString(R.string.goods_relevant44));
        } else {
            holder.getView(R.id.ll_quan).setVisibility(View.GONE);
            // With no coupon, the price prefix is just the currency sign.
            holder.setText(R.id.tv_company, "¥");

        }

        //奖励
        if (!TextUtils.isEmpty(goodsData.goodsBonus()) && !goodsData.goodsBonus().equals("0")) {
            // The reward line is hidden when goodsBonus() is empty or exactly the string "0".
            holder.getView(R.id.tv_jiang).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_jiang, WordUtil.getString(R.string.goods_commission,goodsData.goodsBonus()+""));

        } else {
            holder.getView(R.id.tv_jiang).setVisibility(View.GONE);
        }

        //原价
        TextView tv_old_price = holder.getView(R.id.tv_old_price);
        tv_old_price.setText(WordUtil.getString(R.string.goods_relevant20, goodsData.oldPrice()));
        tv_old_price.getPaint().setFlags(tv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


        //设置排序 显示
        int adapterPosition = holder.getAdapterPosition();
        //设置排序序列
        RoundTextView roundTextView = holder.getView(R.id.rtv_sort);
        roundTextView.setVisibility(View.VISIBLE);
        // The badge is the 1-based adapter position at bind time, so rows that move, or that come
        // after a deleted row, only renumber when they are bound again.
        roundTextView.setText(""+(adapterPosition+1));

        //设置删除 与置顶操作
        holder.addOnClickListener(R.id.iv_delete);
        // Both buttons are routed to the adapter's child-click callback instead of being handled
        // here. The first row gets the top icon that marks it as already at the top.
        holder.addOnClickListener(R.id.iv_top);

        //第一个显示不可置顶的图标
        if (holder.getAdapterPosition()==0){
            ((ImageView) holder.getView(R.id.iv_top)).setImageResource(R.mipmap.ic_goods_top_n);
        } else {
            ((ImageView) holder.getView(R.id.iv_top)).setImageResource(R.mipmap.ic_goods_top);
        }


    }



}
