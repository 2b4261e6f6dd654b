/*
 * Response holder whose data.list holds Serializable GiftRecordBean rows: user_id, nickname,
 * avatar, num and money as Strings and add_time as a long.
 */
package video.live.bean.res;

import com.example.commonbase.http.HttpResult;

import java.io.Serializable;
import java.util.List;

public class LiveWalletGiftRecordBean extends HttpResult {


    /**
     * status : 200
     * error : 成功
     * data : {}
     */

    public Data data;

    public class Data {
        public List<GiftRecordBean> list;
    }

    public class GiftRecordBean implements Serializable {
        /**
         * user_id : 7
         * nickname :
         * avatar :
         * num : 2
         * money : 30
         * add_time : 1590392522
         */

        public String user_id;
        public String nickname;
        public String avatar;
        /**
         * num and money stay Strings, so sums need parsing first; the sample gives 2 and 30.
         */
        public String num;
        public String money;
        public long add_time;

    }
}
