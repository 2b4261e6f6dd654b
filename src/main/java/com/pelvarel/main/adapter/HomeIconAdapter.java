package com.pelvarel.main.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelvarel.main.R;
import com.pelvarel.main.bean.SetBean;
import com.pelvarel.main.config.Constants;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Icon grid of the home page: each module the server lists shows its icon above its name.
 */
public class HomeIconAdapter extends CommonAdapter<SetBean.Item> {

    public HomeIconAdapter(Context context, int layoutId, List<SetBean.Item> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, SetBean.Item item, int position) {
        ImageView icon = holder.getView(R.id.service_icon);
        // Relative icon paths are files of the app server; anything starting with "http" loads as is.
        if (item.icon != null && item.icon.startsWith("http")) {
            Glide.with(mContext).load(item.icon).dontAnimate().into(icon);
        } else {
            Glide.with(mContext).load(Constants.APP_IP + item.icon).dontAnimate().into(icon);
        }
        holder.setText(R.id.service_name, item.name);
    }
}
