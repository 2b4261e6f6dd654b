/*
 * ListView adapter for order entries. setData swaps the backing list (null becomes empty) and
 * refreshes the view. getView inflates item_order_new only when no view is recycled, caches its
 * children in a ViewHolder, then fills status text, order number, creation time, amounts given in
 * cents, rate and thumbnail. The copy control puts the order sn on the clipboard; tapping the row
 * opens PddDetailsActivity2 with the goods id and name taken from the list at click time.
 */
package com.pelvarel.main.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.example.commonbase.utils.L;
import com.pelvarel.main.R;
import com.pelvarel.main.activity.PddDetailsActivity2;
import com.pelvarel.main.bean.PddOrderBean;
import com.pelvarel.main.common.T;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.my.MyOrderActivity;
import com.pelvarel.main.widget.LoadingDialog;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 拼多多订单列表适配器
 */

public class PddOrderNewAdapter extends BaseAdapter {
    /**
     * Starts empty so getCount returns 0 before any setData call.
     */
    private List<PddOrderBean> dataList = new ArrayList<>();
    private WordStr wordStr;
    private Context context;

    /**
     * Formats amounts and rates to two decimals, for example 19.9 becomes "19.90".
     */
    DecimalFormat df = new DecimalFormat("0.00");

    public PddOrderNewAdapter(Context context) {
        this.context = context;
        wordStr=APP.getInstance().getWordStr();
        loadingDialog=LoadingDialog.createDialog(context);
        loadingDialog.setMessage(wordStr.order_14);
        loadingDialog.setCanceledOnTouchOutside(false);
    }


    /**
     * Final and assigned in the constructor, so one dialog exists for the adapter's lifetime.
     */
    final LoadingDialog loadingDialog;

    /**
     * A non-null list is kept by reference, not copied, so the caller's later changes to it show
     * up on the next redraw.
     */
    public void setData(List<PddOrderBean> list){
        if(list==null){
            dataList = new ArrayList<>();
        }else{
            dataList = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so it does not identify an order across data changes.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A fresh view is inflated only when no recycled one is passed in; otherwise the cached
        // holder is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_new, null);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_stu = (TextView) convertView.findViewById(R.id.tv_stu);

            holder.title_child = (TextView) convertView.findViewById(R.id.title_child);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tv_one = (TextView) convertView.findViewById(R.id.tv_one);
            holder.tv_two = (TextView) convertView.findViewById(R.id.tv_two);
            holder.txt_code = (TextView) convertView.findViewById(R.id.order_num);
            holder.tv_three = (TextView) convertView.findViewById(R.id.tv_three);
            holder.txt_copy1 = (TextView) convertView.findViewById(R.id.txt_copy1);
            holder.shop_image = (ImageView) convertView.findViewById(R.id.shop_image);

            holder. tv_income1= (TextView) convertView.findViewById(R.id.tv_income1);
            holder. tv_income2= (TextView) convertView.findViewById(R.id.tv_income2);
            holder. tv_income3= (TextView) convertView.findViewById(R.id.tv_income3);
            holder. tv_income4= (TextView) convertView.findViewById(R.id.tv_income4);
            holder. tv_income5= (TextView) convertView.findViewById(R.id.tv_income5);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Labels are set on every bind, not only at inflation, so recycled views always show
        // current texts.
        holder. tv_income1.setText(wordStr.order_5);
        holder. tv_income2.setText(wordStr.unit_amount);
        holder. tv_income3.setText(wordStr.order_6);
        holder. tv_income4.setText(wordStr.unit_amount);
        holder. tv_income5.setText(wordStr.order_7);
        holder.txt_copy1.setText(wordStr.home_me_16);
        final PddOrderBean model = dataList.get(position);


        // Cleared each bind so a recycled view never keeps an earlier name.
        holder.tv_name.setText("");
        holder.txt_copy1.setText(wordStr.home_me_16);

        L.d("tahn",model.getOrder_status());
        // Only these seven status codes set tv_stu. Any other value leaves it empty.
        holder. tv_stu.setText("");
        if("5".equalsIgnoreCase(model.getOrder_status())){
            holder. tv_stu.setText(wordStr.order_8);
        }else if("0".equalsIgnoreCase(model.getOrder_status())){
            holder. tv_stu.setText(wordStr.order_9);
        }else if("4".equalsIgnoreCase(model.getOrder_status())){
            holder. tv_stu.setText(wordStr.order_10);
        } else if("1".equalsIgnoreCase(model.getOrder_status())){
            holder. tv_stu.setText(wordStr.order_15);
        } else if("2".equalsIgnoreCase(model.getOrder_status())){
            holder. tv_stu.setText(wordStr.order_16);
        } else if("-1".equalsIgnoreCase(model.getOrder_status())){
            holder. tv_stu.setText(wordStr.order_17);
        }else if("3".equalsIgnoreCase(model.getOrder_status())){
            holder. tv_stu.setText(wordStr.order_18);

        }

        holder.txt_code.setText(wordStr.order_12 + model.getOrder_sn());
        holder.title_child.setText((model.getGoods_name()));

        // The pattern is applied in the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The creation time is a string of seconds, possibly fractional, turned into milliseconds:
        // "12.5" gives 12500. Double.valueOf throws on null or non-numeric text.
        Date date = new Date((long) (Double.valueOf(model.getOrder_create_time()) * 1000));
        holder.tv_date.setText(simpleDateFormat.format(date));

        // Amounts arrive in cents: "1999" shows as "19.99". A null value leaves the view
        // empty.
        if (model.getPromotion_amount()!=null){
            holder.tv_one.setText(df.format(Float.valueOf(model.getPromotion_amount()) / 100f)+"");
        }else{
            holder.tv_one.setText("");
        }
        if (model.getOrder_amount()!=null){
            holder.tv_two.setText(df.format(Float.valueOf(model.getOrder_amount())  / 100f)+"");
        }else{
            holder.tv_two.setText("");
        }
        // The rate is stored in tenths of a percent: "125" shows as "12.50%". Null or empty shows
        // "0%".
        if(model.getPromotion_rate()!=null){
            if(!TextUtils.isEmpty(model.getPromotion_rate())){
                StringBuffer sb = new StringBuffer();
                sb.append(df.format(Float.valueOf(model.getPromotion_rate())  / 10f)).append("%");
                holder.tv_three.setText(sb.toString());
            }else{
                holder.tv_three.setText("0"+"%");
            }
        }else{
            holder.tv_three.setText("0"+"%");
        }

        // The static order type on MyOrderActivity is read on each bind; above 1 the rate is
        // hidden but keeps its layout space.
        if(MyOrderActivity.CURRENT_ORDER_TYPE>1){
            holder.tv_three.setVisibility(View.INVISIBLE);
        }else{
            holder.tv_three.setVisibility(View.VISIBLE);
        }

        // Addresses starting with "http" load as they are; any other value is appended to
        // Constants.APP_IP and gets a placeholder while loading.
        if(model.getGoods_thumbnail_url()!=null && model.getGoods_thumbnail_url().startsWith("http")) {
            Glide.with(context)
                    .load(model.getGoods_thumbnail_url())
                    .dontAnimate()
                    .into(holder.shop_image);
        }else{
            Glide.with(context)
                    .load(Constants.APP_IP + model.getGoods_thumbnail_url())
                    .placeholder(R.drawable.no_banner)
                    .dontAnimate()
                    .into(holder.shop_image);
        }

        // Listeners are set again on each bind so they capture this row's model rather than one
        // from an earlier use of the view.
        holder.txt_copy1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(model.getOrder_sn());
                T.showShort(context,wordStr.order_13);
            }
        });

        // This handler looks up dataList by position at click time, so after setData it opens
        // whichever entry now sits at that position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PddDetailsActivity2.class);
                intent.putExtra("goods_id", dataList.get(position).getGoods_id());
                intent.putExtra("goods_name", dataList.get(position).getGoods_name());

                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Caches child views per inflated row so getView avoids repeated findViewById calls on
     * recycled views.
     */
    static class ViewHolder {
        TextView tv_name;
        TextView tv_stu;
        TextView txt_code;
        TextView tv_income1;
        TextView tv_income2;
        TextView tv_income3;
        TextView tv_income4;
        TextView tv_income5;
        TextView tv_income6;

        TextView tv_date;
        TextView tv_one;
        TextView tv_two;
        TextView tv_three;
        TextView title_child;
        TextView txt_copy1;
        ImageView shop_image;
    }
}
