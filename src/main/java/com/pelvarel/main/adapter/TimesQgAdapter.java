/*
 * Binds "HH:mm" time slots and labels each against the device's current hour. A slot two or more
 * hours back gets the first grey label, a later slot gets the second grey label, and the remaining
 * slot gets a white label. A white row also stores its index in the position field, which callers
 * read through getPosition.
 */
package com.pelvarel.main.adapter;

import android.content.Context;
import android.widget.TextView;

import com.pelvarel.main.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Calendar;
import java.util.List;

public class TimesQgAdapter extends CommonAdapter<String> {
    /**
     * Index of the last row bound in the white current-slot state; it stays 0 until such a row is
     * bound.
     */
    private int position = 0;
    public TimesQgAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    protected void convert(ViewHolder holder, String item, int position) {
        holder.setText(R.id.txt_time, item);
        int current_hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        String hour_str = item.split(":")[0];
        // Strips the leading zero, so "08" becomes "8"; "00" is left as it is and parses to 0.
        if(hour_str.startsWith("0")&&!hour_str.startsWith("00")){
            hour_str = hour_str.replace("0", "");
        }
        int hour = Integer.valueOf(hour_str);
        TextView txt_status = (TextView) holder.getView(R.id.txt_status);
        TextView txt_time = (TextView) holder.getView(R.id.txt_time);
        // With the current hour 14, "12:00" passes 12 >= 12 and gets the first grey label, "15:00"
        // is later and gets the second, and "13:00" or "14:00" fall to the white branch. At hours
        // 0 and 1 current_hour - 2 is negative, so no slot reaches the first label.
        if((current_hour - 2) >= hour){
            holder.setText(R.id.txt_status, "已开抢");
            txt_status.setTextColor(mContext.getResources().getColor(R.color.light1_gray));
            txt_time.setTextColor(mContext.getResources().getColor(R.color.light1_gray));
        }else{
            if(hour > current_hour){
                holder.setText(R.id.txt_status, "即将开抢");
                txt_status.setTextColor(mContext.getResources().getColor(R.color.light1_gray));
                txt_time.setTextColor(mContext.getResources().getColor(R.color.light1_gray));
            }else{
                holder.setText(R.id.txt_status, "正在开抢");
                txt_status.setTextColor(mContext.getResources().getColor(R.color.white));
                txt_time.setTextColor(mContext.getResources().getColor(R.color.white));
                // Uses the method's position parameter, which shadows the field; when several rows
                // match, the last one bound wins.
                setPosition(position);
            }
        }
    }
}
