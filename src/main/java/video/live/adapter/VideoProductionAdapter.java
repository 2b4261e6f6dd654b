/*
 * Shows works items as a grid in a RecyclerView and opens a player screen when one is tapped.
 * Callers fill the shared list with addItems or empty it with clear. Neither method notifies the
 * adapter, so the caller must trigger a refresh. Each ViewHolder remembers the position it was
 * last bound to, and its click handler reads the list at that position to choose the target
 * screen. VideoBean items open the list player with the whole list or a window of it, and
 * LivePlayBackBean items open the playback screen with only that item.
 */
package video.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.pelvarel.main.R;
import com.pelvarel.main.utils.CornerTransform;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import video.live.activity.LivePlaybackActivity;
import video.live.activity.VideoListPlayAct;
import video.live.bean.LivePlayBackBean;
import video.live.bean.VideoBean;
import video.live.bean.WorksBean;

public class VideoProductionAdapter  extends RecyclerView.Adapter {


    /**
     * Used for Glide loads in bind and as the context that starts activities from clicks.
     */
    private Context mContext;
    /**
     * Localized UI strings fetched once at construction; the top-badge label comes from here.
     */
    private WordStr wordStr;

    public VideoProductionAdapter(Context context) {
        mContext = context;
        wordStr = APP.getInstance().getWordStr();
    }

    /**
     * Set by the caller and forwarded as the "type" and "user_id" extras to VideoListPlayAct only;
     * playback clicks ignore them.
     */
    public int type;
    public String user_id;
    /**
     * Backing list shared by every holder; it starts empty and is never null.
     */
    private List<WorksBean> items = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_video_gridview_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bind(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Appends in order and keeps duplicates; a null list is ignored.
     */
    public void addItems(List<WorksBean> list) {
        if (list != null) {
            items.addAll(list);
        }
    }

    public void clear() {
        items.clear();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout LLBody;
        /**
         * Position from the latest bind, read by onClick to find the tapped item.
         */
        private int position;
        ImageView iv;
        TextView tv_like_amount;
        TextView tv_top;
        public ViewHolder(View view) {
            super(view);
            LLBody = view.findViewById(R.id.LLBody);
            iv = view.findViewById(R.id.iv);
            tv_like_amount = view.findViewById(R.id.tv_like_amount);
            tv_top = view.findViewById(R.id.tv_top);

            // The whole item body is the click target, so onClick fires for a tap anywhere on the
            // card.
            LLBody.setOnClickListener(this);
        }

        public void bind(int position) {
            this.position = position;
            WorksBean bean = items.get(position);
            // The label is set on every bind, but whether it is shown depends on self_top below.
            tv_top.setText(wordStr.home_recommend_2);
            // Loads the cover as a bitmap with 4-unit rounded corners, showing the placeholder
            // while loading and on error.
            Glide.with(mContext).load(bean.cover_url).asBitmap().skipMemoryCache(false).dontAnimate()
                    .placeholder(R.mipmap.icon_placeholder3)
                    .error(R.mipmap.icon_placeholder3)
                    .transform(new CornerTransform(mContext, 4)).into(iv);
            // Concatenating with an empty string turns praise_num into text before it reaches
            // setText.
            tv_like_amount.setText("" + bean.praise_num);
            // Visibility is set both ways on every bind, so a recycled holder doesn't keep a badge
            // from an earlier item.
            tv_top.setVisibility(bean.self_top == 1 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View v) {
            Intent intent = null;
            if (items.get(position) instanceof VideoBean) {
                if (items.size() > 20) {
                    // pass a window of at most 20 videos around the clicked one
                    int pos = position;
                    List<WorksBean> itemList = new ArrayList<>();
                    // Near the start the first 20 items are sent and the index is unchanged, for
                    // example a tap at 5 sends items 0 to 19 with position 5.
                    if (position < 9) {
                        pos = position;
                        for (int i = 0; i < 20; i++) {
                            itemList.add(items.get(i));
                        }
                    } else {
                        // Otherwise the tapped item sits at index 9 of a window from position-9 up
                        // to position+10, cut at the list end. For example, with 30 items and a
                        // tap at 25, indices 16 to 29 are sent (14 items) with position 9.
                        pos = 9;
                        int maxIndex = position + 11;
                        if (maxIndex > items.size()) {
                            maxIndex = items.size();
                        }
                        int minIndex = position - 9;
                        for (int i = minIndex; i < maxIndex; i++) {
                            itemList.add(items.get(i));
                        }
                    }
                    intent = new Intent(mContext, VideoListPlayAct.class);
                    intent.putExtra("position", pos);
                    intent.putExtra("user_id", user_id);
                    intent.putExtra("type", type);
                    // The window is an ArrayList, which is Serializable, so it can travel as an
                    // extra.
                    intent.putExtra("video_list", (Serializable) itemList);
                } else {
                    intent = new Intent(mContext, VideoListPlayAct.class);
                    intent.putExtra("position", position);
                    intent.putExtra("user_id", user_id);
                    intent.putExtra("type", type);
                    // With 20 or fewer items the full list is sent and the tapped index is used as
                    // is.
                    intent.putExtra("video_list", (Serializable) items);
                }
            }else if( items.get(position) instanceof LivePlayBackBean){
                intent = new Intent(mContext, LivePlaybackActivity.class);
                // The playback screen receives only the tapped item, not the list.
                intent.putExtra("videoPlayBackData", (Serializable) items.get(position) );
            }
            mContext.startActivity(intent);
        }
    }
}
