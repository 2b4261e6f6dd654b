package video.live.bean.res;

import com.example.commonbase.http.HttpResult;

import java.util.List;

import video.live.bean.VideoBean;

/**
 * A further page of a home page's videos.
 */
public class UserHomePageListResult extends HttpResult {

    public Data data;

    public class Data {
        public List<VideoBean> list;
    }
}
