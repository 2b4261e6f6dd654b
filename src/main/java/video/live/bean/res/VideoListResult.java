package video.live.bean.res;

import com.example.commonbase.http.HttpResult;

import java.util.List;

import video.live.bean.VideoBean;

/**
 * Reply of the video list: a page of the recommended short videos in data.list.
 */
public class VideoListResult extends HttpResult {

    public Data data;

    public class Data {
        public List<VideoBean> list;
    }
}
