/*
 * Response holder whose data.list holds RoomBean entries from com.pelvarel.main.bean.
 */
package video.live.bean.res;

import com.example.commonbase.http.HttpResult;
import com.pelvarel.main.bean.RoomBean;

import java.util.List;

public class RoomListResult extends HttpResult {

    public Data data;



    public class Data {
        public List<RoomBean> list;
    }

    /**
     * Same String fields as LiveInfoResult.Pull, but a separate inner type.
     */
    public class Pull {
        /**
         * pull_rtmp :
         * pull_m3u8 :
         * pull_flv :
         */

        public String pull_rtmp;
        public String pull_m3u8;
        public String pull_flv;
    }
}
