/*
 * Backs a grid with a caller-owned list of maps. Cells below the list size show that map's picture
 * through Glide, and the one cell past the end shows the platform add icon.
 */
package video.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelvarel.main.R;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Grid of the pictures picked for a report (each map holds its file under "path"), followed by
 * the cell that adds one more.
 */
public class AddImgesAdpter extends BaseAdapter {
    private List<Map<String, Object>> datas;
    private Context context;

    public AddImgesAdpter(List<Map<String, Object>> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The extra cell is the add cell, so an empty list still yields one cell.
        return datas.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no map, so it returns null; callers must check before using the item.
        return position < datas.size() ? datas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Views are recycled, so the image is set again on every call below; a reused picture
            // cell that becomes the add cell gets the icon instead of its old picture.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_add_img, parent, false);
        }
        ImageView img = convertView.findViewById(R.id.img);
        if (position < datas.size()) {
            // Each map must hold a non-null "path", since toString is called on the lookup.
            Glide.with(context).load(new File(datas.get(position).get("path").toString())).centerCrop().into(img);
        } else {
            img.setImageResource(android.R.drawable.ic_input_add);
        }
        return convertView;
    }
}
