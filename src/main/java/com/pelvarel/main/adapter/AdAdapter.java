/*
 * Binds a list of drawable resource ids to RecyclerView rows: for each position, convert sets the
 * row's image_show ImageView to that id, with the row layout and list supplied by the caller.
 */
package com.pelvarel.main.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.pelvarel.main.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class AdAdapter extends CommonAdapter<Integer> {

    public AdAdapter(Context context, int layoutId, List<Integer> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Integer path, int position) {
        ImageView imageView = holder.getView(R.id.image_show);
        imageView.setImageResource(path);
    }
}
