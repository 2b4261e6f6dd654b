/*
 * Binds grid entries (icon and name) for an AbsListView and highlights once the entry whose name
 * equals the "search_name" value saved through SPUtils. After highlighting, that value is cleared,
 * so only the first matching bind is highlighted. The highlighted TextView is kept in textView,
 * and its original color, background and padding are saved the first time. A later bind of that
 * same view, to any entry, restores those defaults.
 */
package com.pelvarel.main.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelvarel.main.R;
import com.pelvarel.main.bean.SubListByParentChildBean;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.config.Constants;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class ShopGridAdapter extends CommonAdapter<SubListByParentChildBean> {

    public ShopGridAdapter(Context context, int layoutId, List<SubListByParentChildBean> datas) {
        super(context, layoutId, datas);
    }

    public TextView getTextView() {
        return textView;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    /**
     * The last TextView given the highlight; it can also be replaced from outside through
     * setTextView.
     */
    private TextView textView=null;
    /**
     * These three fields are captured from the first highlighted view and reused for every later
     * restore.
     */
    private ColorStateList defaultColors=null;
    private Drawable defaultBackground=null;
    private int[] defaultPadding=null;

    @Override
    protected void convert(ViewHolder viewHolder, SubListByParentChildBean cityCodeBean, int position) {
        ImageView imageView=(ImageView) viewHolder.getView(R.id.service_icon);

        // An icon without an "http" prefix is taken as a relative path and joined to
        // Constants.APP_IP.
        if (!cityCodeBean.getIcon().startsWith("http")) {
            Glide.with(mContext).load(Constants.APP_IP +cityCodeBean.getIcon()).dontAnimate().into(imageView);
        }else {
            Glide.with(mContext).load(cityCodeBean.getIcon()).dontAnimate().into(imageView);
        }
        viewHolder.setText(R.id.service_name,cityCodeBean.getName());

        if (cityCodeBean.getName().equals(SPUtils.getStringData(mContext, "search_name", ""))) {
            textView=(TextView) viewHolder.getView(R.id.service_name);
            if (defaultColors == null) {
                defaultColors = textView.getTextColors();
                defaultBackground = textView.getBackground();
                defaultPadding = new int[]{textView.getPaddingLeft(), textView.getPaddingTop(), textView.getPaddingRight(), textView.getPaddingBottom()};
            }
            ((TextView)viewHolder.getView(R.id.service_name)).setTextColor(mContext.getResources().getColor(R.color.gold578));
            viewHolder.getView(R.id.service_name).setBackgroundResource(R.drawable.shape_btn2);
            // setPadding takes pixels, so this padding does not scale with screen density.
            viewHolder.getView(R.id.service_name).setPadding(20, 4, 20, 4);
            SPUtils.saveStringData(mContext, "search_name", "");
        } else if (defaultColors != null && viewHolder.getView(R.id.service_name) == textView) {
            textView.setTextColor(defaultColors);
            textView.setBackgroundDrawable(defaultBackground);
            textView.setPadding(defaultPadding[0], defaultPadding[1], defaultPadding[2], defaultPadding[3]);
        }
    }
}
