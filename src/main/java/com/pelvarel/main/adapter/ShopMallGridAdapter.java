/*
 * Binds category entries into a grid, each with an icon and a name. The entry whose position
 * equals the stored selected index is highlighted with full icon opacity and a darker name color,
 * and the others are dimmed. The selected index starts at 0 and changes only through setIndext.
 */
package com.pelvarel.main.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelvarel.main.R;
import com.pelvarel.main.bean.MallCatbean;
import com.pelvarel.main.config.Constants;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class ShopMallGridAdapter extends CommonAdapter<MallCatbean> {

    /**
     * Selected position, compared against each row's position in convert.
     */
    private int indext = 0;

    public ShopMallGridAdapter(Context context, int layoutId, List<MallCatbean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, MallCatbean shopBean, final int position) {

        ImageView iv_icon = (ImageView) holder.getView(R.id.service_icon);
        // Absolute URLs beginning with http load as they are. Any other value, including an empty
        // one, is prefixed with Constants.API_URL, so a path such as /img/a.png is loaded from the
        // API host. A failed load shows a flat gray fill.
        if (!TextUtils.isEmpty(shopBean.img) && shopBean.img.startsWith("http")) {
            Glide.with(mContext)
                    .load(shopBean.img)
                    .error(new ColorDrawable(mContext.getResources().getColor(R.color.whiteCFCFCF)))
                    .dontAnimate()
                    .into(iv_icon);
        } else {
            Glide.with(mContext)
                    .load(Constants.API_URL + shopBean.img)
                    .error(new ColorDrawable(mContext.getResources().getColor(R.color.whiteCFCFCF)))
                    .dontAnimate()
                    .into(iv_icon);
        }

        holder.setText(R.id.service_name, shopBean.cat_name);
        iv_icon.setAlpha(position == indext ? 1.0f : 0.5f);
        holder.setTextColor(R.id.service_name, position == indext ? mContext.getResources().getColor(R.color.col_333) : mContext.getResources().getColor(R.color.gray3));
    }

    /**
     * Only stores the index. Rows show the new selection once the grid rebinds them, for example
     * after notifyDataSetChanged.
     */
    public void setIndext(int indext) {
        this.indext = indext;
    }

    public int getIndext() {
        return indext;
    }
}
