/*
 * Binds store goods rows with the image, a plain title, the price, a sales count and a purchase
 * label. The label depends on is_gift_goods and custom_time. Any exception while building the
 * label falls back to the goods_relevant string.
 */
package com.pelvarel.main.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.commonbase.utils.WordUtil;
import com.pelvarel.main.R;
import com.pelvarel.main.bean.ShopMallGoodsBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ShopMallGoodsRecyclerAdapter extends CommonAdapter<ShopMallGoodsBean> {

    Drawable drawable;

    public ShopMallGoodsRecyclerAdapter(Context context, int layoutId, List<ShopMallGoodsBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ShopMallGoodsBean shopGoodBean, int position) {
        ImageView imageView = (ImageView) holder.getView(R.id.image);
        Glide.with(mContext).load(shopGoodBean.img).dontAnimate().into(imageView);


        TextView title = ((TextView) holder.getView(R.id.title_child));
        title.setText(shopGoodBean.goods_name);


        holder.setText(R.id.tx2,"¥"+shopGoodBean.price);

        TextView tx2_2 =  (TextView)holder.getView(R.id.tx2_2);
        tx2_2.getPaint().setFlags(tx2_2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The strike-through flag is set, but the text is cleared, so nothing appears struck
        // through.
        tx2_2.setText("");

        // sales_volume is the argument filled into the account_income20 format string.
        holder.setText(R.id.tx5, WordUtil.getString(R.string.account_income20,shopGoodBean.sales_volume));

        try {
            // For gift goods, custom_time "0" gives the label with no day count; any other value
            // goes before "天", e.g. custom_time "30" with group_name "VIP" gives "30天VIP权益".
            if ("Y".equals(shopGoodBean.is_gift_goods)) {
                if ("0".equals(shopGoodBean.custom_time)) {
                    holder.setText(R.id.txt_buy,"享终生"+shopGoodBean.group_name+"权益");
                }else{
                    holder.setText(R.id.txt_buy,shopGoodBean.custom_time+"天"+shopGoodBean.group_name+"权益");
                }
            } else {
                String str=WordUtil.getString(R.string.goods_relevant);
                holder.setText(R.id.txt_buy,str);
            }
        }catch (Exception e){
            String str=WordUtil.getString(R.string.goods_relevant);
            holder.setText(R.id.txt_buy,str);
        }
    }


}
