package video.live.fragment;

import android.text.TextUtils;

import com.example.commonbase.http.ResultInfo;

import java.util.ArrayList;
import java.util.List;

import video.live.bean.VideoBean;
import video.live.bean.req.GetAttentionDataReqDto;
import video.live.bean.res.GetAttentionDataResult;
import video.live.http.UserHttpUtils;

/**
 * 视频--关注: the short videos of the users I follow, paged and played as the recommended feed.
 */
public class VideoAttentionFr extends VideoRecommendFr {

    public static VideoAttentionFr mFragment;

    public static VideoAttentionFr getFragment() {
        if (mFragment == null) {
            mFragment = new VideoAttentionFr();
        }
        return mFragment;
    }

    @Override
    protected void getData() {
        GetAttentionDataReqDto dto = new GetAttentionDataReqDto();
        dto.type = 2;
        dto.page = videoPage;
        UserHttpUtils.getAttentionData(dto, this, HTTP_VIDEO_LIST_TAG);
    }

    @Override
    protected List<VideoBean> videoList(ResultInfo info) {
        GetAttentionDataResult result = (GetAttentionDataResult) info;
        return result.data == null ? null : result.data.list;
    }

    /**
     * Empties the list, so the next loadResume loads it again (after a change of user).
     */
    public void clearnData() {
        if (adapter != null) {
            releaseVideo();
            adapter.clear();
            adapter.notifyDataSetChanged();
        }
    }

    public void getData1() {
        if (adapter != null) {
            videoPage = 1;
            getData();
        }
    }

    /**
     * Puts a video of mine (its play url) at the top of the list and plays it.
     */
    public void loadOwnVideo(String url) {
        if (adapter == null || TextUtils.isEmpty(url)) return;
        VideoBean bean = new VideoBean();
        bean.media_url = url;
        List<VideoBean> list = new ArrayList<>();
        list.add(bean);
        releaseVideo();
        adapter.addItemsStart(list);
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(0);
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                startPlay(0);
            }
        });
    }

    public void onPauseVideo() {
        pauseVideo();
    }
}
