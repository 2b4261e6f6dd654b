package video.live.bean.res;

import com.example.commonbase.http.HttpResult;

/**
 * Personal home page whose works are videos: the profile and first page of works under
 * data.list.
 */
public class UserHomePageResult extends HttpResult {

    public Data data;

    public class Data {
        public PersonalHomePageResult list;
    }
}
