/*
 * A ListView-style adapter that fills each row from one Teamlist item: the avatar through
 * ImgLoader, then the nickname and create_time as plain text.
 */
package com.pelvarel.main.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.example.commonbase.glide.ImgLoader;
import com.pelvarel.main.R;
import com.pelvarel.main.bean.TeamListBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * One fan of my team: avatar, nickname and when the fan joined.
 */
public class MyMarketAdapter extends CommonAdapter<TeamListBean.Teamlist> {

    public MyMarketAdapter(Context context, int layoutId, List<TeamListBean.Teamlist> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, TeamListBean.Teamlist item, int position) {
        ImgLoader.displayAvatar(mContext, item.avatar, (ImageView) holder.getView(R.id.iv_head));
        holder.setText(R.id.tv_name, item.nickname);
        // create_time is shown exactly as the server sends it, with no formatting.
        holder.setText(R.id.tv_time, item.create_time);
    }
}
