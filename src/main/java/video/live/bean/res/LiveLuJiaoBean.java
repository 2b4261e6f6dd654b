/*
 * Response holder whose data.list holds LuJiaoBean records; each mixes a String user_id, nickname
 * and avatar with int type, refund, record_type and amount values, plus sum_money and total_amount
 * ints and add_time and start_time longs.
 */
package video.live.bean.res;

import com.example.commonbase.http.HttpResult;

import java.io.Serializable;
import java.util.List;

public class LiveLuJiaoBean extends HttpResult {

    /**
     * status : 200
     * error : 成功
     * data : {"list":[{"user_id":4,"type":1,"avatar":"nickname有点长啊","refund":1,"record_type":1,"amount":4,"total_amount":123,"nickname":"啊撒打算","add_time":1592204065},{"user_id":4,"type":1,"avatar":"nickname有点长啊","refund":1,"record_type":1,"amount":4,"total_amount":123,"nickname":"啊撒打算","add_time":1592203273},{"user_id":4,"type":1,"avatar":"nickname有点长啊","refund":1,"record_type":1,"amount":4,"total_amount":123,"nickname":"啊撒打算","add_time":1591788871}]}
     */

    public Data data;

    public class Data {
        public List<LuJiaoBean> list;
    }

    /**
     * Serializable, unlike Data and the outer class.
     */
    public class LuJiaoBean implements Serializable {
        /**
         * user_id : 4
         * type : 1
         * avatar : nickname有点长啊
         * refund : 1
         * record_type : 1
         * amount : 4
         * total_amount : 123
         * nickname : 啊撒打算
         * add_time : 1592204065
         */

        public String user_id;
        public int type;
        public String avatar;
        public int refund;
        public int record_type;
        public int amount;
        public int sum_money;
        public int total_amount;
        public String nickname;
        /**
         * Longs, so values like the sample's 1592204065 and larger ones fit; sum_money and
         * start_time have no entry in the sample.
         */
        public long add_time;
        public long start_time;

    }
}
