/*
 * Feeds a pager of full-screen videos. Each holder has a VideoView and a TikTokView overlay, and
 * every bind sets the stream URL from the VideoBean, a render view factory and a new
 * TikTokController that takes the overlay as its control component. The item list is typed as
 * List<Collection>, but bind casts each entry to VideoBean, so only VideoBean objects may be
 * added. addItems copies the elements of the given collection, and getItems exposes the same list.
 */
package video.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dueeeke.videoplayer.player.VideoView;
import com.pelvarel.main.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import video.live.bean.VideoBean;
import video.live.player.TikTokController;
import video.live.player.TikTokRenderViewFactory;
import video.live.player.TikTokView;

public class Video2Adpter extends RecyclerView.Adapter {

    private List<Collection> items = new ArrayList<>();
    private Context mContext;
    private Intent intent;

    public Video2Adpter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_view_pager_2, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        viewHolder.bind(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A null collection is ignored, and no notify call is made, so the caller has to refresh the
     * adapter after adding.
     */
    public void addItems(Collection collection) {
        if (collection != null) {
            items.addAll(collection);
        }
    }

    /**
     * This returns the adapter's own list, not a copy, so changes to it directly change what the
     * adapter binds.
     */
    public List<Collection> getItems() {
        return items;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public VideoView videoView;
        public TikTokView tikTokView;
        RelativeLayout rootView;
        int position;

        public MyViewHolder(View itemView) {
            super(itemView);
            videoView =  (VideoView) itemView.findViewById(R.id.video_view);
            rootView = (RelativeLayout) itemView.findViewById(R.id.root_view);
            tikTokView = (TikTokView) itemView.findViewById(R.id.tiktok_View);
            // The overlay's seek bar is hidden once, when the holder is created, and stays hidden
            // on every later bind.
            tikTokView.hideSeekBar();
        }

        @Override
        public void onClick(View view) {}

        public void bind(int position) {
            this.position= position;
            // The cast throws ClassCastException if the entry at this position is not a VideoBean.
            VideoBean bean = (VideoBean) items.get(position);
            videoView.setUrl(Uri.parse(bean.media_url).toString());
            videoView.setRenderViewFactory(TikTokRenderViewFactory.create());
            // Each bind makes a new controller and installs it on the VideoView, so a recycled
            // holder stops using the previous row's controller.
            TikTokController controler = new TikTokController(mContext);
            videoView.setVideoController(controler);
            controler.addControlComponent(tikTokView, true); //设置true会把tiktok_view添加到videoView
        }
    }

}
