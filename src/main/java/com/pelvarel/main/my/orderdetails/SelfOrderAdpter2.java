/*
 * Binds one GoodsBean into an item_order_new2 row for a BaseQuickAdapter list. It fills the fixed
 * captions, maps the status code to a label, shows the order number, name, date and amounts, and
 * loads the image with Glide. It also wires a copy button for the order number and a row tap that
 * opens the mall goods detail screen with the goods id.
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
import com.pelvarel.main.activity.MallGoodsDetailsActivity;
import com.pelvarel.main.common.T;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.my.orderdetails.bean.GoodsBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.DecimalFormat;

public class SelfOrderAdpter2 extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {
    /**
     * Two-decimal format used only for the commission.
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    private WordStr wordStr = APP.getInstance().getWordStr();

    public SelfOrderAdpter2(Context context) {
        super(R.layout.item_order_new2);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GoodsBean p) {
        helper.setText(R.id.tv_income1, wordStr.order_5 + "：");
        helper.setText(R.id.tv_income2, wordStr.unit_amount);
        helper.setText(R.id.tv_income3, wordStr.order_6 + "：");
        helper.setText(R.id.tv_income4, wordStr.unit_amount);
        helper.setText(R.id.txt_copy1, wordStr.home_me_16);
        // These status codes differ from the PDD ones: 2 shows order_9, 3 shows order_8 and 7
        // shows order_10. Any other code clears the text.
        if ("2".equalsIgnoreCase(p.getOrder_status())) {
            helper.setText(R.id.tv_stu, wordStr.order_9);
        } else if ("3".equalsIgnoreCase(p.getOrder_status())) {
            helper.setText(R.id.tv_stu, wordStr.order_8);
        } else if ("7".equalsIgnoreCase(p.getOrder_status())) {
            helper.setText(R.id.tv_stu, wordStr.order_10);
        } else {
            helper.setText(R.id.tv_stu, "");
        }
        helper.setText(R.id.order_num, wordStr.order_12 + p.getOrder_sn());
        helper.setText(R.id.title_child, p.getGoods_name());
        // The creation time is shown exactly as the bean holds it, with no timestamp conversion as
        // in the PDD adapter.
        helper.setText(R.id.tv_date, p.getCreate_time());
        // The commission is already in currency units, so it is not divided by 100: "3.5" shows as
        // "3.50". The paid price below is shown as the raw string.
        if (p.getCommission() != null) {
            helper.setText(R.id.tv_one, df.format(Float.valueOf(p.getCommission())));
        }
        if (p.getPay_price() != null) {
            helper.setText(R.id.tv_two, p.getPay_price());
        }
        // Absolute http URLs load directly; other values are appended to Constants.APP_IP and show
        // a placeholder while loading.
        if (p.getGoods_img() != null && p.getGoods_img().startsWith("http")) {
            Glide.with(mContext)
                    .load(p.getGoods_img())
                    .dontAnimate()
                    .into((RoundedImageView) helper.getView(R.id.shop_image));
        } else {
            Glide.with(mContext)
                    .load(Constants.APP_IP + p.getGoods_img())
                    .placeholder(R.drawable.no_banner)
                    .dontAnimate()
                    .into((RoundedImageView) helper.getView(R.id.shop_image));
        }

        // Copies the order number shown in the row and confirms it with a short toast.
        helper.getView(R.id.txt_copy1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setText(p.getOrder_sn());
                T.showShort(mContext, wordStr.order_13);
            }
        });

        // Passes the goods id in a Bundle under "goods_id" to MallGoodsDetailsActivity.
        helper.getView(R.id.view_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("goods_id", p.getGoods_id());
                Intent intent = new Intent(mContext, MallGoodsDetailsActivity.class);
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
                mContext.startActivity(intent);
            }
        });
    }

}
