/*
 * Response holder whose data.list holds AnchorBean entries; every AnchorBean field, including
 * user_id, people, room_id and sex, is a String.
 */
package video.live.bean.res;

import com.example.commonbase.http.HttpResult;

import java.io.Serializable;
import java.util.List;

public class LiveAnchorListBean extends HttpResult {

    public Data data;

    public class Data {
        /**
         * nickname :
         * user_id : 15
         * avatar :
         * people :
         * room_id : 1010988805861292
         * sex : 2
         */

        public List<AnchorBean> list;

    }

    /**
     * room_id is a String, so long ids like the sample's 1010988805861292 keep every digit.
     */
    public class AnchorBean implements Serializable {
        public String nickname;
        public String user_id;
        public String avatar;
        public String people;
        public String room_id;
        public String sex;
    }
}
