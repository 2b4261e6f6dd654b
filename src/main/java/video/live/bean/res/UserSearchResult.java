package video.live.bean.res;

import com.example.commonbase.http.HttpResult;

import java.util.List;

import video.live.bean.VideoBean;

/**
 * One page of users found by the live user search.
 */
public class UserSearchResult extends HttpResult {

    public Data data;

    public class Data {
        public List<VideoBean> list;
    }
}
