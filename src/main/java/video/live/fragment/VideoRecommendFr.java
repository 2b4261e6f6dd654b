/*
 * Pages a vertical RecyclerView with a custom layout manager whose page callbacks drive a single
 * shared VideoView. Selecting a page moves the player into that item and starts it; releasing the
 * page that is playing takes the player out. Pages load through UserHttpUtils with videoPage as
 * the page number. Pull to refresh resets it to 1, load more raises it, and the reply comes back
 * to onRequested. Subclasses override getData and videoList to reuse the rest. Playback follows
 * visibility: resuming or becoming visible calls loadResume, while pausing or becoming hidden
 * pauses the player.
 */
package video.live.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dueeeke.videoplayer.player.VideoView;
import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
import com.example.commonbase.utils.ToastUtil;
import com.pelvarel.main.R;
import com.pelvarel.main.activity.WebViewActivity3;
import com.pelvarel.main.common.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import video.live.activity.PersonalHomepageAct;
import video.live.adapter.AnchorShareAdapter;
import video.live.bean.VideoBean;
import video.live.bean.req.GetVideoData;
import video.live.bean.res.VideoListResult;
import video.live.http.UserHttpUtils;
import video.live.listener.OnViewPagerListener;
import video.live.manager.MyLayoutManager;
import video.live.player.TikTokController;
import video.live.player.TikTokRenderViewFactory;
import video.live.popupWindow.DiscussBottomPopup;

/**
 * 视频--推荐: recommended short videos one per page. One VideoView plays the page in view, over
 * that item's cover. A short drama (an advert video with a channel link) counts its plays and, on
 * a tap, its clicks and opens the link; a tap on another video pauses or resumes it.
 */
public class VideoRecommendFr extends MyBaseFragment implements CallBack, AnchorShareAdapter.OnclickEvent {
    public static final String TAG = "VideoRecommendFr";
    /**
     * Tag sent with every list request; subclasses reuse it.
     */
    protected static final int HTTP_VIDEO_LIST_TAG = 1001;

    /**
     * Lazily created shared instance returned by getFragment.
     */
    public static VideoRecommendFr mFragment;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    /**
     * Page number of the latest request, starting at 1; it is stepped back when a later page
     * fails.
     */
    public int videoPage = 1;
    protected AnchorShareAdapter adapter;
    private VideoView mVideoView;
    /**
     * Adapter position holding the player, or -1 when no item holds it; startPlay skips a position
     * equal to it.
     */
    private int mCurPos = -1;
    /**
     * True between onViewCreated and onDestroyView; it keeps loadResume away from views that do
     * not exist.
     */
    private boolean hasInit;

    public static VideoRecommendFr getFragment() {
        if (mFragment == null) {
            mFragment = new VideoRecommendFr();
        }
        return mFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fr_video_list, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        adapter = new AnchorShareAdapter(getActivity());
        adapter.setOnclickEvent(this);
        // Pages one item at a time and reports page changes to the listener set below.
        MyLayoutManager layoutManager = new MyLayoutManager(getContext(), OrientationHelper.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Only the page holding the player releases it; releasing any other page leaves
                // playback alone.
                if (position == mCurPos) {
                    releaseVideo();
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // startPlay ignores the page that is already playing.
                startPlay(position);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                videoPage = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Raised before the request; onRequested undoes this on failure.
                videoPage++;
                getData();
            }
        });
        // Created once per view and moved between items; looping replays the same video.
        mVideoView = new VideoView(getContext());
        mVideoView.setLooping(true);
        mVideoView.setRenderViewFactory(TikTokRenderViewFactory.create());
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hasInit = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseVideo();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before the view exists; hasInit keeps loadResume off then, and
        // pauseVideo is still fine because it checks for the player.
        if (hasInit && getUserVisibleHint()) {
            loadResume();
        } else {
            pauseVideo();
        }
    }

    /**
     * Loads the first page when the list is empty or the login changed; otherwise resumes the video.
     */
    public void loadResume() {
        // Inside a parent fragment, a hidden parent stops this one from loading or playing.
        if (getParentFragment() != null && !getParentFragment().getUserVisibleHint()) return;
        if (!hasInit || !getUserVisibleHint()) return;
        // changeLoginStatus comes from the base fragment; it is reset here so only one refresh
        // follows a login change.
        if (changeLoginStatus || adapter.getItemCount() == 0) {
            changeLoginStatus = false;
            // autoRefresh fires onRefresh, which resets videoPage to 1 and requests data.
            refreshLayout.autoRefresh();
        } else {
            mVideoView.start();
        }
    }

    public void pauseVideo() {
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    protected void getData() {
        GetVideoData dto = new GetVideoData();
        dto.page = videoPage;
        UserHttpUtils.getVideoData(dto, this, HTTP_VIDEO_LIST_TAG);
    }

    @Override
    public void onRequested(ResultInfo info, Object tag) {
        // Both loading states are closed whichever way the request went.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (!info.isSucceed()) {
            ToastUtil.showShortCenter(info.getMsg());
            // Steps back so the next load more asks for the same page again; page 1 stays at 1.
            if (videoPage > 1) videoPage--;
            return;
        }
        // videoList is the hook subclasses override to read their own reply type.
        dealData(videoList(info));
    }

    protected List<VideoBean> videoList(ResultInfo info) {
        VideoListResult result = (VideoListResult) info;
        return result.data == null ? null : result.data.list;
    }

    /**
     * Page 1 replaces the list and plays its first video; later pages are appended as inserted
     * rows, so the page in view keeps its player.
     */
    protected void dealData(List<VideoBean> list) {
        // A first page drops the old list and the player before the new items arrive.
        if (videoPage == 1) {
            releaseVideo();
            adapter.clear();
        }
        // Counted before adding; e.g. 10 rows plus a page of 10 announce rows 10 to 19 as
        // inserted.
        int start = adapter.getItemCount();
        adapter.addItems(list);
        if (videoPage == 1) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemRangeInserted(start, adapter.getItemCount() - start);
        }
        // Deferred with post so the layout has created the holder for position 0 before startPlay
        // looks it up.
        if (videoPage == 1 && adapter.getItemCount() > 0) {
            recyclerView.scrollToPosition(0);
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    startPlay(0);
                }
            });
        }
    }

    /**
     * Moves the player into the item at position and plays it.
     */
    protected void startPlay(int position) {
        // Nothing to do for the page already playing, or once the fragment is detached.
        if (position == mCurPos || !isAdded()) return;
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        // The holder is missing when the row is not laid out; then nothing plays and mCurPos keeps
        // its old value.
        if (!(holder instanceof AnchorShareAdapter.ViewHolder)) return;
        // Takes the player out of the previous item first, since a view can have only one parent.
        releaseVideo();
        AnchorShareAdapter.ViewHolder viewHolder = (AnchorShareAdapter.ViewHolder) holder;
        VideoBean bean = (VideoBean) adapter.getItems().get(position);
        // A new controller per page, with the item's prepareView added as a control component.
        TikTokController controller = new TikTokController(getContext());
        mVideoView.setVideoController(controller);
        controller.addControlComponent(viewHolder.prepareView, true);
        mVideoView.setUrl(bean.media_url);
        // Index 0 puts the player beneath the other views in the item's container.
        viewHolder.mPlayerContainer.addView(mVideoView, 0);
        mVideoView.start();
        mCurPos = position;
        // Adverts count a play using the stored login token, and no callback is passed.
        if (bean.isAdvert()) {
            UserHttpUtils.shortPlayVolume(bean.short_id, SPUtils.getStringData(getContext(), "token", ""), null, 0);
        }
    }

    /**
     * Releases the player and detaches it from whichever item holds it; afterwards no position
     * counts as playing, so the next startPlay goes ahead.
     */
    protected void releaseVideo() {
        mVideoView.release();
        if (mVideoView.getParent() != null) {
            ((ViewGroup) mVideoView.getParent()).removeView(mVideoView);
        }
        mCurPos = -1;
    }

    /**
     * Opens the home page of the author of the video in view (the user swiped past the last page).
     */
    public void jumpToPersonPage() {
        // Does nothing when no video is playing or the position is past the end of the list.
        if (mCurPos < 0 || mCurPos >= adapter.getItemCount()) return;
        Intent intent = new Intent(getContext(), PersonalHomepageAct.class);
        intent.putExtra("user_id", ((VideoBean) adapter.getItems().get(mCurPos)).user_id);
        startActivity(intent);
    }

    @Override
    public void onclickEventBack(int id, VideoBean bean) {
        // Comment taps open the comment popup for any video; its callback refreshes only that
        // row's count view, passed as a payload.
        if (id == R.id.iv_comment || id == R.id.tv_comment_amount) {
            new DiscussBottomPopup(getActivity(), bean, new DiscussBottomPopup.OnCommentListener() {
                @Override
                public void onCommentAdded() {
                    // indexOf finds the row at callback time, as rows may have moved since the
                    // tap.
                    adapter.notifyItemChanged(adapter.getItems().indexOf(bean), R.id.tv_comment_amount);
                }
            }).show(recyclerView);
        } else if (bean.isAdvert()) {
            // An advert tap counts a click, then opens the advert's channel link in a web page.
            UserHttpUtils.shortClickVolume(bean.short_id, SPUtils.getStringData(getContext(), "token", ""), null, 0);
            Intent intent = new Intent(getContext(), WebViewActivity3.class);
            intent.putExtra("url", bean.channel_link);
            startActivity(intent);
        } else if (mVideoView.isPlaying()) {
            mVideoView.pause();
        } else {
            mVideoView.start();
        }
    }

    @Override
    public void onDestroyView() {
        // The player goes with the view, and hasInit false keeps loadResume off until a new view
        // is made.
        releaseVideo();
        hasInit = false;
        super.onDestroyView();
    }
}
