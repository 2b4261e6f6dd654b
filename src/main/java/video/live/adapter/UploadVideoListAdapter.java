/*
 * Shows grid items for a video upload list, and each row loads one fixed image into its ImageView
 * with rounded corners. getItemCount returns the constant 10 and bind does not read the stored
 * items, so the rows shown do not depend on addItems or clear. Each holder remembers its bound
 * position, and taps on the row body are sent to the holder's own onClick.
 */
package video.live.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelvarel.main.R;
import com.pelvarel.main.utils.CornerTransform;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class UploadVideoListAdapter extends RecyclerView.Adapter {

    /**
     * The raw collection receives the elements of each list passed to addItems.
     */
    private Collection items = new ArrayList();
    private Context mContext;

    private int width;

    public UploadVideoListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_video_gridview_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.bind(i);
    }

    /**
     * A null list is ignored, and no notify call is made, so the caller has to refresh the view
     * after adding.
     */
    public void addItems(List<Collection> list) {
        if (list != null) {
            items.addAll(list);
        }
    }

    public void clear() {
        items.clear();
    }

    @Override
    public int getItemCount() {
        // The count is a constant 10, so exactly ten rows are created and bound.
        return 10;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * The position is updated on every bind, so it always holds the index this holder last
         * showed.
         */
        private int position;

        TextView tvTime,tvMoney,tvStatus;
        ImageView iv;
        FrameLayout fl;
        private LinearLayout LLBody;

        public ViewHolder(View itemView) {
            super(itemView);

            LLBody = (LinearLayout)itemView.findViewById(R.id.LLBody);
            iv = (ImageView)itemView.findViewById(R.id.iv);

            // The holder itself is the click listener for the row body, so taps on LLBody reach
            // onClick below.
            LLBody.setOnClickListener(this);
        }

        public void bind(int i) {
            this.position = i;
            // The placeholder is shown while the image loads and again if loading fails.
            Glide.with(mContext).load("http://images.example/Public/Upload/GoodsCat/5d09a2959d78b614.jpg")
                    .asBitmap()
                    .skipMemoryCache(false)
                    .dontAnimate()
                    .placeholder(R.mipmap.icon_placeholder3)
                    .error(R.mipmap.icon_placeholder3)
                    .transform(new CornerTransform(mContext,4))
                    .into(iv);
        }

        @Override
        public void onClick(View v) {
        }
    }

}
