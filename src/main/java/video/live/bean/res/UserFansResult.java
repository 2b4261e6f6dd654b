package video.live.bean.res;

import com.example.commonbase.http.HttpResult;

import java.util.List;

/**
 * One page of a user's follow or fans list.
 */
public class UserFansResult extends HttpResult {

    public Data data;

    public class Data {
        public List<FansBean> list;
    }

    public static class FansBean {
        public String by_id;
        public String avatar;
        public String nickname;
        public String signature;
        /**
         * Follow state seen by the viewer: 0 none, 1 both follow, 2 only this user follows the
         * viewer, 3 only the viewer follows this user.
         */
        public int mutual;
    }
}
