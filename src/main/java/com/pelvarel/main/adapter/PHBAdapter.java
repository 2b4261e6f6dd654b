/*
 * Binds HaoDanBean goods to rows showing the title, the final price and a struck-through original
 * price, both prices prefixed with the ¥ sign, and opens PromotionDetailsActivity for the goods
 * when a row is tapped.
 */
package com.pelvarel.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelvarel.main.R;
import com.pelvarel.main.activity.PromotionDetailsActivity;
import com.pelvarel.main.bean.HaoDanBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class PHBAdapter extends CommonAdapter<HaoDanBean> {

    public PHBAdapter(Context context, int layoutId, List<HaoDanBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, HaoDanBean goodsBean, int position) {
        final HaoDanBean item  = goodsBean;

        ((TextView) holder.getView(R.id.txt_nine)).setText(item.itemtitle);
        holder.setText(R.id.tx2, "¥" + item.itemendprice);
        TextView textView = ((TextView) holder.getView(R.id.tx2_2));
        // The flag is OR-ed in so the paint's other flags stay set. It is never removed, and every
        // row strikes this view.
        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        textView.setText("¥" + item.itemprice);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The detail screen receives the goods id under the key num_iid in the intent
                // extras.
                bundle.putString("num_iid", item.itemid);
                Intent intent = new Intent(mContext, PromotionDetailsActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }
}
