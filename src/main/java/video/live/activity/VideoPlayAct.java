/*
 * A full-screen vertical pager that plays one video whose URL and cover come from the launching
 * intent. The custom layout manager reports page changes through OnViewPagerListener: a selected
 * page starts playback and a left page releases its player. Both look up VideoView instances by
 * child index among the currently attached views. onPause pauses the player of the child at index.
 */
package video.live.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dueeeke.videoplayer.player.VideoView;
import com.example.commonbase.utils.L;
import com.pelvarel.main.R;

import java.util.ArrayList;
import java.util.List;

import video.live.adapter.Video2Adpter;
import video.live.bean.VideoBean;
import video.live.listener.OnViewPagerListener;
import video.live.manager.MyLayoutManager;

public class VideoPlayAct extends BaseAct {

    /**
     * Overwritten in initData by the "videoURL" and "coverURL" extras, which are null if the
     * intent lacks them.
     */
    private String mVideoPath = "http://media.example/vod/sample/sample.mp4";
    private String mCoverImagePath = "http://media.example/vod/sample/sample.jpg";
    private MyLayoutManager myLayoutManager;
    private Video2Adpter mAdapter;
    RecyclerView recyclerView;
    /**
     * Set by onPageSelected; pauseVideo uses it as a child index into the recycler's attached
     * views.
     */
    private int index;
    private List<VideoBean> mlist = new ArrayList<>();
    private int videoPage = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_video_play);

        recyclerView = findViewById(R.id.recyclerView);

        initView();
        initData();
    }

    private void initView() {
        myLayoutManager = new MyLayoutManager(this, OrientationHelper.VERTICAL, false);
        mAdapter = new Video2Adpter(this);

        recyclerView.setLayoutManager(myLayoutManager);
        recyclerView.setAdapter(mAdapter);
        //初始化监听
        myLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Releases attached child 0 when moving forward and child 1 otherwise; these are
                // child indexes, not adapter positions.
                releaseVideo(isNext ? 0 : 1);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                index = position;
                // Starts the player in attached child 0, whatever position was selected.
                playVideo(0);
            }
        });

        //关闭按钮
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Wraps the two intent extras in a single VideoBean, so the pager holds exactly one item.
     */
    private void initData() {
        mVideoPath = getIntent().getStringExtra("videoURL");
        mCoverImagePath = getIntent().getStringExtra("coverURL");
        L.d("mVideoPath: "+mVideoPath);
        VideoBean bean = new VideoBean();
        bean.media_url = mVideoPath;
        bean.cover_url = mCoverImagePath;
        mlist.add(bean);
        mAdapter.addItems(mlist);
        mAdapter.notifyDataSetChanged();
    }

    public void pauseVideo() {
        L.d("暂停视频播放");
        if (recyclerView == null) {
            return;
        }
        View itemView = recyclerView.getChildAt(index);
        if (itemView == null) {
            return;
        }
        // Assumes every item layout contains video_view.
        VideoView videoView = itemView.findViewById(R.id.video_view);
        videoView.pause();
    }

    private void releaseVideo(int position) {
        View itemView = recyclerView.getChildAt(position);
        VideoView videoView = itemView.findViewById(R.id.video_view);
        videoView.release();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void playVideo(int position) {
        View itemView = recyclerView.getChildAt(position);
        VideoView videoView = itemView.findViewById(R.id.video_view);
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback when the screen leaves the foreground; nothing here resumes it.
        pauseVideo();
    }


}
