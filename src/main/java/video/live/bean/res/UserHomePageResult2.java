package video.live.bean.res;

import com.example.commonbase.http.HttpResult;

/**
 * Personal home page whose works are live playbacks; otherwise the same as UserHomePageResult.
 */
public class UserHomePageResult2 extends HttpResult {

    public Data data;

    public class Data {
        public PersonalHomePageResult2 list;
    }
}
