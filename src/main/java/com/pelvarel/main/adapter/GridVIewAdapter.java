package com.pelvarel.main.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelvarel.main.R;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * Images of a community post in a GridView. type 0 shows square thumbnails (posts with several
 * images), type 1 the whole image (a single picture across the row).
 */
public class GridVIewAdapter extends CommonAdapter<String> {
    private final int type;

    public GridVIewAdapter(Context context, int layoutId, List<String> datas, int type) {
        super(context, layoutId, datas);
        this.type = type;
    }

    @Override
    protected void convert(ViewHolder viewHolder, String url, int position) {
        ImageView image = viewHolder.getView(R.id.image);
        if (type == 0) {
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(mContext).load(url).centerCrop().dontAnimate().error(R.drawable.no_banner).into(image);
        } else {
            image.setAdjustViewBounds(true);
            Glide.with(mContext).load(url).fitCenter().dontAnimate().error(R.drawable.no_banner).into(image);
        }
    }
}
