/*
 * Shows a product row with its title, the price after the coupon and the struck-through original
 * price. Tapping the row opens the promotion detail screen, passing the item's num_iid in a
 * Bundle.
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
import com.pelvarel.main.bean.TaobaoGuestBean;
import com.pelvarel.main.utils.StringUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class NineAdapter extends CommonAdapter<TaobaoGuestBean.TaobaoGuesChildtBean> {

    public NineAdapter(Context context, int layoutId, List<TaobaoGuestBean.TaobaoGuesChildtBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final TaobaoGuestBean.TaobaoGuesChildtBean item, final int position) {
        TextView textView = holder.getView(R.id.txt_nine);
        textView.setText(item.getTitle());



        // The shown price is the final price minus the coupon amount, to two decimals; for example
        // "19.90" and "5" give "¥14.90".
        holder.setText(R.id.tx2, "¥" + String
                .format("%.2f", StringUtils.doStringToDouble(item.getZk_final_price()) - StringUtils.doStringToDouble(item.getCoupon_amount())));

        TextView tx2_2 = holder.getView(R.id.tx2_2);
        // OR-ing the strike-through flag into the current paint flags keeps any flags already set.
        tx2_2.getPaint().setFlags(tx2_2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中划线
        tx2_2.setText("¥" + item.getZk_final_price());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("num_iid", item.getNum_iid());

                Intent intent = new Intent(mContext, PromotionDetailsActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });


    }
}
