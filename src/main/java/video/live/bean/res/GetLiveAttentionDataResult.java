/*
 * Like GetAttentionDataResult, except data.list holds LiveRoomBean entries from
 * com.pelvarel.main.bean; ulist stays a VideoBean list with ulist_iden.
 */
package video.live.bean.res;

import com.example.commonbase.http.HttpResult;
import com.pelvarel.main.bean.LiveRoomBean;

import java.util.List;

import video.live.bean.VideoBean;

public class GetLiveAttentionDataResult extends HttpResult {

    public Data data;

    public  class Data {
        public List<LiveRoomBean> list;
        public List<VideoBean> ulist;
        public String ulist_iden;
    }
}
