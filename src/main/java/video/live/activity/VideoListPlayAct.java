/*
 * Pages vertically through a list of works with MyLayoutManager, playing only the page in view.
 * The layout manager's callbacks drive playback: onInitComplete plays the first page after layout,
 * onPageSelected plays the new page, and onPageRelease stops the page that left. index tracks the
 * current page so onPause can pause it. Playback needs a laid-out view holder, so positions
 * without one are skipped.
 */
package video.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelvarel.main.R;

import java.util.List;

import video.live.adapter.MyVideoPlayAdapter;
import video.live.bean.VideoBean;
import video.live.bean.WorksBean;
import video.live.listener.OnViewPagerListener;
import video.live.manager.MyLayoutManager;
import video.live.popupWindow.DiscussBottomPopup;

/**
 * Plays a user's works one per page (the "video_list" extra), starting at "position". The author's
 * avatar opens the home page; the comment button the comment sheet.
 */
public class VideoListPlayAct extends BaseAct implements MyVideoPlayAdapter.OnclickEvent {

    private RecyclerView recyclerView;
    private MyVideoPlayAdapter mAdapter;
    private List<WorksBean> mList;
    /**
     * Starts at the "position" extra, follows onPageSelected, and tells onPause which page to
     * pause.
     */
    private int index;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_video_list_play);
        recyclerView = findViewById(R.id.recyclerView);
        // Adapter positions match indexes in this list, which playVideo relies on to find each
        // page's media_url.
        mList = (List<WorksBean>) getIntent().getSerializableExtra("video_list");
        index = getIntent().getIntExtra("position", 0);
        MyLayoutManager layoutManager = new MyLayoutManager(this, OrientationHelper.VERTICAL, false);
        mAdapter = new MyVideoPlayAdapter(this);
        mAdapter.addItems(mList);
        mAdapter.setOnclickEvent(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        // The scroll happens before the listener is set; the first page starts playing only
        // through onInitComplete.
        recyclerView.scrollToPosition(index);
        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                // Called while the list lays out its first page: the page plays once that is done.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        playVideo(index);
                    }
                });
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // A page that scrolled away may no longer have a holder, and then there is nothing
                // to stop.
                MyVideoPlayAdapter.ViewHolder holder = holderAt(position);
                if (holder != null) {
                    holder.videoView.stopPlayback();
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // index is updated before playing, so a later onPause pauses this page.
                index = position;
                playVideo(position);
            }
        });
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private MyVideoPlayAdapter.ViewHolder holderAt(int position) {
        return (MyVideoPlayAdapter.ViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
    }

    private void playVideo(int position) {
        MyVideoPlayAdapter.ViewHolder holder = holderAt(position);
        // A position that is not laid out yet has no holder and plays nothing until it is selected
        // again.
        if (holder == null) {
            return;
        }
        // The path is set again on every selection, so returning to a page restarts its video from
        // the beginning.
        holder.videoView.setVideoPath(mList.get(position).media_url);
        holder.videoView.start();
    }

    @Override
    public void onclickEventBack(int flag, VideoBean bean) {
        // flag is the id of the view clicked in the adapter's item.
        if (flag == R.id.iv_head) {
            Intent intent = new Intent(this, PersonalHomepageAct.class);
            intent.putExtra("user_id", bean.user_id);
            startActivity(intent);
        } else if (flag == R.id.tv_discuss) {
            new DiscussBottomPopup(this, bean, null).show(recyclerView);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the current page is paused; stopPlayback is left to onPageRelease.
        MyVideoPlayAdapter.ViewHolder holder = holderAt(index);
        if (holder != null) {
            holder.videoView.pause();
        }
    }
}
