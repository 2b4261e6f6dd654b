/*
 * Binds each goods entry of an order detail to a row: an image that falls back to no_banner on a
 * load error and appears without animation, the name, the quantity as "X" plus num, and the price.
 */
package com.pelvarel.main.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelvarel.main.R;
import com.pelvarel.main.bean.OrderDetailBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MyOrderDetailAdapter extends CommonAdapter<OrderDetailBean.OrderDetail2> {
    public MyOrderDetailAdapter(Context context, int layoutId, List<OrderDetailBean.OrderDetail2> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, OrderDetailBean.OrderDetail2 o, int position) {
        ImageView img_shop = holder.getView(R.id.img_shop);
        Glide.with(mContext)
                .load(o.img)
                .error(R.drawable.no_banner)
                .dontAnimate()
                .into(img_shop);
        holder.setText(R.id.txt_name,o.goods_name);
        holder.setText(R.id.txt_num,"X"+o.num);
        // The ¥ sign is fixed here, unlike the unit_amount prefix the order list takes from the
        // localized strings.
        holder.setText(R.id.txt_price,"¥"+o.price);
    }
}
