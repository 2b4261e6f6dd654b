/*
 * Binds sign-in attendance records to RecyclerView rows showing sign time, points, date and
 * consecutive days. The constructor reads a saved Points object once and picks the label for the
 * points column; convert then builds each row's four texts from that label, the item and wordStr.
 */
package com.pelvarel.main.adapter;

import android.content.Context;

import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.example.commonbase.utils.SPUtil;
import com.pelvarel.main.R;
import com.pelvarel.main.bean.AttendRecordBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import video.live.bean.res.PointsBeanResult;

public class AttendRecordAdapter extends CommonAdapter<AttendRecordBean.Items> {
    private String pointCoinName;
    private WordStr wordStr;

    public AttendRecordAdapter(Context context, int layoutId, List<AttendRecordBean.Items> items) {
        super(context, layoutId, items);
        PointsBeanResult.Points points = SPUtil.getObject(context, PointsBeanResult.Points.class);
        wordStr = APP.getInstance().getWordStr();
        if (points != null) {
            // sign_award_type 1 uses goods_str7, 2 uses home_me_19, any other value home_me_18;
            // with no saved Points the label falls back to goods_str7.
            if (points.sign_award_type == 1) {
                pointCoinName = wordStr.goods_str7;
            } else if (points.sign_award_type == 2) {
                pointCoinName = wordStr.home_me_19;
            } else {
                pointCoinName = wordStr.home_me_18;
            }
        } else {
            pointCoinName = wordStr.goods_str7;
        }
    }

    @Override
    protected void convert(ViewHolder holder, AttendRecordBean.Items items, int position) {
        // Takes the part after the first space, e.g. "D 08:30:00" shows "08:30:00"; a sign_time
        // with no space throws ArrayIndexOutOfBoundsException.
        holder.setText(R.id.tv_one, wordStr.sign_in_str27 + items.getSign_time().split(" ")[1]);
        holder.setText(R.id.tv_two, pointCoinName + ":" + items.getPoint());
        holder.setText(R.id.tv_three, wordStr.sign_in_str28 + items.getSign_date());
        holder.setText(R.id.tv_four, wordStr.sign_in_str29 + items.getContinuous_day() + wordStr.sign_in_str12);
    }
}
