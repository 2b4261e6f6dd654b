/*
 * Binds one OrderGuestNewBean.OrderBean into an item_order_new2 row for a BaseQuickAdapter list,
 * sharing its layout and captions with the other order adapters. It maps tk_status to a label, and
 * shows the trade id, title, date, commission and paid total as the strings it receives. It loads
 * the image with Glide. The trade id is what the copy button copies, and a row tap opens
 * PromotionDetailsActivity with num_iid.
 */
package com.pelvarel.main.my.orderdetails;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.pelvarel.main.R;
import com.pelvarel.main.activity.PromotionDetailsActivity;
import com.pelvarel.main.bean.OrderGuestNewBean;
import com.pelvarel.main.common.T;
import com.pelvarel.main.config.Constants;
import com.makeramen.roundedimageview.RoundedImageView;

public class TaoBaoAdpter extends BaseQuickAdapter<OrderGuestNewBean.OrderBean, BaseViewHolder> {
    /**
     * Shared label source read once when the adapter is created and used for every caption and
     * toast.
     */
    private WordStr wordStr = APP.getInstance().getWordStr();

    public TaoBaoAdpter(Context context) {
        super(R.layout.item_order_new2);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderGuestNewBean.OrderBean p) {
        helper.setText(R.id.tv_income1, wordStr.order_5 + "：");
        helper.setText(R.id.tv_income2, wordStr.unit_amount);
        helper.setText(R.id.tv_income3, wordStr.order_6 + "：");
        helper.setText(R.id.tv_income4, wordStr.unit_amount);
        helper.setText(R.id.txt_copy1, wordStr.home_me_16);
        // tk_status codes: 3 shows order_8, 12 shows order_9, 13 shows order_10 and 14 shows
        // order_11. Other codes clear tv_stu.
        if ("3".equalsIgnoreCase(p.getTk_status())) {
            helper.setText(R.id.tv_stu, wordStr.order_8);
        } else if ("12".equalsIgnoreCase(p.getTk_status())) {
            helper.setText(R.id.tv_stu, wordStr.order_9);
        } else if ("13".equalsIgnoreCase(p.getTk_status())) {
            helper.setText(R.id.tv_stu, wordStr.order_10);
        } else if ("14".equalsIgnoreCase(p.getTk_status())) {
            helper.setText(R.id.tv_stu, wordStr.order_11);
        } else {
            helper.setText(R.id.tv_stu, "");
        }
        // The trade id serves as the order number here, both in the row and on the clipboard.
        helper.setText(R.id.order_num, wordStr.order_12 + p.getTrade_id());
        helper.setText(R.id.title_child, p.getItem_title());
        helper.setText(R.id.tv_date, p.getCreate_time());
        // Commission and paid total are shown exactly as received, with no rounding or cents
        // conversion, unlike the other two adapters.
        helper.setText(R.id.tv_one, p.getCommission());
        helper.setText(R.id.tv_two, p.getAlipay_total_price());
        // URLs starting with http load directly; other values are treated as paths on
        // Constants.APP_IP with a placeholder.
        if (p.getGoods_img() != null && p.getGoods_img().startsWith("http")) {
            Glide.with(mContext).load(p.getGoods_img()).dontAnimate().into((RoundedImageView) helper.getView(R.id.shop_image));
        } else {
            Glide.with(mContext).load(Constants.APP_IP + p.getGoods_img()).placeholder(R.drawable.no_banner).dontAnimate()
                    .into((RoundedImageView) helper.getView(R.id.shop_image));
        }
        helper.getView(R.id.txt_copy1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setText(p.getTrade_id());
                T.showShort(mContext, wordStr.order_13);
            }
        });

        // The row tap passes num_iid in a Bundle, the key PromotionDetailsActivity is given here.
        helper.getView(R.id.view_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("num_iid", p.getNum_iid());
                mContext.startActivity(new Intent(mContext, PromotionDetailsActivity.class).putExtras(bundle));
            }
        });
    }
}
