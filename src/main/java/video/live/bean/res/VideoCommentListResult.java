package video.live.bean.res;

import com.example.commonbase.http.HttpResult;

import java.util.List;

import video.live.bean.VideoCommentBean;

/**
 * Reply of the video comment list: a page of the video's comments, with their replies, in
 * data.list.
 */
public class VideoCommentListResult extends HttpResult {

    public Data data;

    public class Data {
        public List<VideoCommentBean> list;
    }
}
