/*
 * Binds each order record to a list row: fixed labels, a status label chosen from the status code,
 * order number, goods name, order time, commission, pay price and the goods image. Each row also
 * gets a copy button that puts the order number on the clipboard, and tapping the row opens
 * JdDetailsActivity2 with the record's sku id as "goods_id". The number format and WordStr are
 * created once per adapter and shared by every row.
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
import com.pelvarel.main.R;
import com.pelvarel.main.activity.JdDetailsActivity2;
import com.pelvarel.main.bean.JdOrderBean;
import com.pelvarel.main.common.T;
import com.pelvarel.main.config.Constants;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class JdOrderAdpter2 extends BaseQuickAdapter<JdOrderBean, BaseViewHolder> {

    private DecimalFormat df = new DecimalFormat("0.00");
    private WordStr wordStr = APP.getInstance().getWordStr();

    public JdOrderAdpter2(Context context) {
        super(R.layout.item_order_new2);
    }

    @Override
    protected void convert(BaseViewHolder helper, final JdOrderBean model) {
        // Labels are set on every bind, so a recycled row always shows the current text.
        helper.setText(R.id.tv_income1,wordStr.order_5+"：");
        helper.setText(R.id.tv_income2,wordStr.unit_amount);
        helper.setText(R.id.tv_income3,wordStr.order_6+"：");
        helper.setText(R.id.tv_income4,wordStr.unit_amount);
        helper.setText(R.id.txt_copy1, wordStr.home_me_16);
        // Maps the order status code to its label. For "17" the status text is left empty.
        if ("18".equalsIgnoreCase(model.getOrder_status())) {
            helper.setText(R.id.tv_stu, wordStr.order_8);
        } else if ("16".equalsIgnoreCase(model.getOrder_status())) {
            helper.setText(R.id.tv_stu, wordStr.order_9);
        } else if ("15".equalsIgnoreCase(model.getOrder_status())) {
            helper.setText(R.id.tv_stu, wordStr.order_20);
        }else if("17".equalsIgnoreCase(model.getOrder_status())){
            helper.setText(R.id.tv_stu, "");
        } else {
            helper.setText(R.id.tv_stu, wordStr.order_10);
        }
        helper.setText(R.id.order_num,wordStr.order_12 + model.getOrder_sn());
        helper.setText(R.id.title_child, model.getGoods_name());
        // The order time string is read as milliseconds since the epoch and formatted in the
        // device's default time zone; a non-numeric value makes Long.valueOf throw
        // NumberFormatException.
        helper.setText(R.id.tv_date, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.valueOf(model.getOrder_time()))));
        // Shown with two decimals, e.g. 3.5 becomes "3.50". It is set only when both commission
        // and rate are present; otherwise the view is cleared.
        if (model.getCommission() != null && model.getCommissionRate() != null){
            helper.setText(R.id.tv_one, df.format(Float.valueOf(model.getCommission())) );
        } else {
            helper.setText(R.id.tv_one, "");
        }


        // The pay price is shown exactly as received, without the two-decimal formatting used for
        // the commission.
        if (model.getPay_price() != null) {
            helper.setText(R.id.tv_two, model.getPay_price());
        } else {
            helper.setText(R.id.tv_two, "");
        }

        // Values starting with "http" load as they are; any other value is treated as a path under
        // Constants.APP_IP and shows the placeholder while loading.
        if (model.getGoods_img() != null && model.getGoods_img().startsWith("http")) {
            Glide.with(mContext).load(model.getGoods_img()  ).dontAnimate().into((RoundedImageView)helper.getView(R.id.shop_image));
        } else {
            Glide.with(mContext).load( Constants.APP_IP + model.getGoods_img()).placeholder(R.drawable.no_banner).dontAnimate().into((RoundedImageView)helper.getView(R.id.shop_image));
        }
        // Listeners are set on every bind, so a recycled row copies and opens its current record
        // rather than an earlier one.
        helper.getView(R.id.txt_copy1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the order number itself, not the "order_12" prefix shown in the row, then
                // confirms with a short toast.
                cmb.setText(model.getOrder_sn());
                T.showShort(mContext, wordStr.order_13);
            }
        });
        helper.getView(R.id.view_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, JdDetailsActivity2.class);
                intent.putExtra("goods_id", model.getSkuid());
                mContext.startActivity(intent);
            }
        });

    }
}
