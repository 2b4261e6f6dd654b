/*
 * Binds goods rows from TaobaoGuestBean data: the image, a store badge, the title, the price after
 * the coupon, the struck-through final price, the coupon amount, the commission and sales. Prices
 * arrive as strings, are parsed by StringUtils.doStringToDouble, and the net price comes from
 * price().
 */
package com.pelvarel.main.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.commonbase.utils.WordUtil;
import com.pelvarel.main.R;
import com.pelvarel.main.bean.TaobaoGuestBean;
import com.pelvarel.main.utils.StringUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ShopHighRecyclerAdapter extends CommonAdapter<TaobaoGuestBean.TaobaoGuesChildtBean> {


    public ShopHighRecyclerAdapter(Context context, int layoutId, List<TaobaoGuestBean.TaobaoGuesChildtBean> datas) {
        super(context, layoutId, datas);
    }


    @Override
    protected void convert(ViewHolder holder, TaobaoGuestBean.TaobaoGuesChildtBean shopGoodBean, int position) {
        ImageView imageView = (ImageView) holder.getView(R.id.image);
        Glide.with(mContext).load(shopGoodBean.getPict_url()).dontAnimate().into(imageView);

       // isIs_tmall picks the home_tmall badge; otherwise home_taobao is used.
       if (shopGoodBean.isIs_tmall()){
           holder.setImageResource(R.id.shop_image, R.mipmap.home_tmall);

       }else {
           holder.setImageResource(R.id.shop_image, R.mipmap.home_taobao);
       }

        holder.setText(R.id.title_child,shopGoodBean.getTitle());

        // Two decimals via "%.2f" in the default locale, e.g. 39.90 minus 10.00 shows ¥29.90.
        String src="¥"+String.format("%.2f", price(shopGoodBean));


        holder.setText(R.id.tx2,src);

        TextView tx2_2 =  (TextView)holder.getView(R.id.tx2_2);
        tx2_2.getPaint().setFlags(tx2_2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tx2_2.setText("¥"+shopGoodBean.getZk_final_price());

        TextView tx4 = ((TextView) holder.getView(R.id.tx3));
        // Only a literal ".00" suffix is dropped, so "10.00" shows as "10" while "10.50" stays as
        // is.
        tx4.setText(shopGoodBean.getCoupon_amount().replace(".00", "") + WordUtil.getString(R.string.goods_integral9));


        // Double.valueOf throws on a null or non-numeric commission, and nothing here catches it.
        holder.setText(R.id.tx4,String.format("%.2f", Double.valueOf(shopGoodBean.getCommission()))+ WordUtil.getString(R.string.goods_relevant43));
        holder.setText(R.id.tx5,shopGoodBean.getVolume());

    }

    // Final price after the coupon is deducted
    private  double price(TaobaoGuestBean.TaobaoGuesChildtBean shopGoodBean){
        // The result is not floored, so a coupon larger than the price gives a negative value.
        double price = StringUtils.doStringToDouble(shopGoodBean.getZk_final_price());
        double qprice = StringUtils.doStringToDouble(shopGoodBean.getCoupon_amount());

        return price-qprice;

    }

}
