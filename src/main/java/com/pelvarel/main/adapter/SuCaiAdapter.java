/*
 * Binds SuCaiBean items for a feed. Each row shows title text, the author's avatar, name, publish
 * time and share count, and at most one image in a single-column GridView. Tapping the image opens
 * TaskBigImgActivity with the image list and the tapped index. Tapping the share count posts a
 * "share" MessageEvent carrying the row position on the default EventBus, leaving any further
 * handling to its subscribers.
 */
package com.pelvarel.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.example.commonbase.picture.ImageLoader;
import com.pelvarel.main.R;
import com.pelvarel.main.activity.TaskBigImgActivity;
import com.pelvarel.main.bean.MessageEvent;
import com.pelvarel.main.bean.SuCaiBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SuCaiAdapter extends CommonAdapter<SuCaiBean> {
    private WordStr wordStr = APP.getInstance().getWordStr();
    public SuCaiAdapter(Context context, int layoutId, List<SuCaiBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final SuCaiBean item, final int position) {
        TextView txt_content = holder.getView(R.id.txt_content);
        txt_content.setText(item.getTitle());
        holder.setText(R.id.quan, wordStr.home_follow_11);
        holder.setText(R.id.txt_copy, wordStr.commuitity_str6);
        holder.setText(R.id.txt_high_yj, wordStr.commuitity_str7);
        // Only an exact empty mob text hides the content view, and null leaves it visible; the
        // shown text itself comes from getTitle.
        if ("".equals(item.getMob_text())) {
            txt_content.setVisibility(View.GONE);
        } else {
            txt_content.setVisibility(View.VISIBLE);
        }
        ImageLoader.displayImage(mContext, item.getAvatar(), (ImageView) holder.getView(R.id.img_head), R.color.grayf7f7f7);
        holder.setText(R.id.txt_nickname, item.getNickname());
        holder.setText(R.id.txt_time, item.getPubtime());
        holder.setText(R.id.txt_share_num, item.getShare_num());
        // These three views are hidden for every row of this type.
        holder.getView(R.id.txt_high_yj).setVisibility(View.GONE);
        holder.getView(R.id.ll_shequ).setVisibility(View.GONE);
        holder.getView(R.id.txt_coupon_amount).setVisibility(View.GONE);
        final GridView gridView = (GridView) holder.getView(R.id.item_grid);
        // Local list that shadows the adapter's mDatas; it holds the single image only when getImg
        // is non-empty.
        List<String> mDatas = new ArrayList<>();
        if (!TextUtils.isEmpty(item.getImg())) {
            mDatas.add(item.getImg());
        }
        final List<String> imagePaths = mDatas;
        GridVIewAdapter gridVIewAdapter = new GridVIewAdapter(mContext, R.layout.shequ_item_grid, mDatas, 1);
        gridView.setAdapter(gridVIewAdapter);
        gridView.setNumColumns(1);
        // The position here is the tapped grid cell, not the row. The paths are copied into an
        // ArrayList because putStringArrayListExtra takes that type.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> images2 = new ArrayList<String>();
                for (int i = 0; i < imagePaths.size(); i++) {
                    images2.add(imagePaths.get(i));
                }
                Intent intent = new Intent(mContext, TaskBigImgActivity.class);
                intent.putStringArrayListExtra("paths", images2);
                intent.putExtra("title", wordStr.commuitity_str2);
                intent.putExtra("position", position);
                mContext.startActivity(intent);
            }
        });
        // Grid visibility follows whether getMob_img is exactly empty, separately from the getImg
        // value that fills the grid.
        if ("".equals(item.getMob_img())) {
            gridView.setVisibility(View.GONE);
        } else {
            gridView.setVisibility(View.VISIBLE);
        }
        TextView txt_share_num = holder.getView(R.id.txt_share_num);
        txt_share_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Carries the row position captured when this row was bound, so subscribers can
                // find the item to share.
                MessageEvent messageEvent = new MessageEvent("share");
                messageEvent.setPosition(position);
                EventBus.getDefault().post(messageEvent);
            }
        });
    }
}
