package video.live.bean.res;

import com.example.commonbase.http.HttpResult;

import java.util.List;

import video.live.bean.LivePlayBackBean;

/**
 * A further page of a home page's live playbacks.
 */
public class UserHomePageListResult2 extends HttpResult {

    public Data data;

    public class Data {
        public List<LivePlayBackBean> list;
    }
}
