/*
 * Binds one PddOrderBean into an item_order_new2 row for a BaseQuickAdapter list. It fills the
 * fixed labels, turns the status code into text, formats the creation time and the amounts in
 * cents, and loads the thumbnail with Glide. It also wires a button that copies the order number
 * and a row tap that opens the goods detail screen.
 */
package com.pelvarel.main.my.orderdetails;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.example.commonbase.utils.L;
import com.pelvarel.main.R;
import com.pelvarel.main.activity.PddDetailsActivity2;
import com.pelvarel.main.bean.PddOrderBean;
import com.pelvarel.main.common.T;
import com.pelvarel.main.config.Constants;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PddOrderAdpter2 extends BaseQuickAdapter<PddOrderBean, BaseViewHolder> {
    /**
     * Formats amounts with exactly two decimals after the cents are divided by 100.
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    private WordStr wordStr = APP.getInstance().getWordStr();

    public PddOrderAdpter2(Context context) {
        super(R.layout.item_order_new2);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PddOrderBean p) {
        // Fixed captions are set on every bind because rows are reused between orders.
        helper.setText(R.id.tv_income1, wordStr.order_5 + "：");
        helper.setText(R.id.tv_income2, wordStr.unit_amount);
        helper.setText(R.id.tv_income3, wordStr.order_6 + "：");
        helper.setText(R.id.tv_income4, wordStr.unit_amount);
        helper.setText(R.id.txt_copy1, wordStr.home_me_16);
        L.d("tahn", p.getOrder_status());
        // Maps order_status codes to labels; a code outside this list clears tv_stu.
        // order_8 is also the settlement chip text in MyOrderActivity2, and order_9 the payment
        // chip text.
        if ("5".equalsIgnoreCase(p.getOrder_status())) {
            helper.setText(R.id.tv_stu, wordStr.order_8);
        } else if ("0".equalsIgnoreCase(p.getOrder_status())) {
            helper.setText(R.id.tv_stu, wordStr.order_9);
        } else if ("4".equalsIgnoreCase(p.getOrder_status())) {
            helper.setText(R.id.tv_stu, wordStr.order_10);
        } else if ("1".equalsIgnoreCase(p.getOrder_status())) {
            helper.setText(R.id.tv_stu, wordStr.order_15);
        } else if ("2".equalsIgnoreCase(p.getOrder_status())) {
            helper.setText(R.id.tv_stu, wordStr.order_16);
        } else if ("-1".equalsIgnoreCase(p.getOrder_status())) {
            helper.setText(R.id.tv_stu, wordStr.order_17);
        } else if ("3".equalsIgnoreCase(p.getOrder_status())) {
            helper.setText(R.id.tv_stu, wordStr.order_18);
        } else {
            helper.setText(R.id.tv_stu, "");
        }
        // The order number is shown after the order_12 prefix and is also what the copy button
        // puts on the clipboard.
        helper.setText(R.id.order_num, wordStr.order_12 + p.getOrder_sn());
        helper.setText(R.id.title_child, p.getGoods_name());
        // The creation time is read as seconds, possibly fractional, and multiplied by 1000 to get
        // milliseconds: "1500.5" becomes 1500500 ms. It is then shown in the device's default time
        // zone.
        String data = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date((long) (Double.valueOf(p.getOrder_create_time()) * 1000)));
        helper.setText(R.id.tv_date, data);
        if (p.getPromotion_amount() != null) {//佣金金额（单位为分）
            // Converts cents to currency units with two decimals: "1234" becomes 12.34 and shows
            // as "12.34". A null amount clears the field.
            helper.setText(R.id.tv_one, df.format(Float.valueOf(p.getPromotion_amount()) / 100));
        } else {
            helper.setText(R.id.tv_one, "");
        }
        if (p.getOrder_amount() != null) {// 实际支付金额（单位为分）
            // Same cents conversion as the commission: "990" shows as "9.90".
            helper.setText(R.id.tv_two, df.format(Float.valueOf(p.getOrder_amount()) / 100));
        } else {
            helper.setText(R.id.tv_two, "");
        }
        // A URL starting with http is loaded as given; anything else is treated as a path on
        // Constants.APP_IP and gets a placeholder image.
        if (p.getGoods_thumbnail_url() != null && p.getGoods_thumbnail_url().startsWith("http")) {
            Glide.with(mContext).load(p.getGoods_thumbnail_url()).dontAnimate().into((RoundedImageView) helper.getView(R.id.shop_image));
        } else {
            Glide.with(mContext).load(Constants.APP_IP + p.getGoods_thumbnail_url()).placeholder(R.drawable.no_banner).dontAnimate()
                    .into((RoundedImageView) helper.getView(R.id.shop_image));
        }
        helper.getView(R.id.txt_copy1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setText(p.getOrder_sn());
                T.showShort(mContext, wordStr.order_13);
            }
        });

        // A tap anywhere on the row opens PddDetailsActivity2 with the goods id and name as
        // extras.
        helper.getView(R.id.view_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, PddDetailsActivity2.class);
                intent.putExtra("goods_id", p.getGoods_id());
                intent.putExtra("goods_name", p.getGoods_name());
                mContext.startActivity(intent);
            }
        });
    }

}
