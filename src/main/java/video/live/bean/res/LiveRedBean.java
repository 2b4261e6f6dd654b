/*
 * Response holder whose data holds an int tatal_sum and a list of Serializable RedPackBean
 * entries, each with its own id, totals and timing values.
 */
package video.live.bean.res;

import com.example.commonbase.http.HttpResult;

import java.io.Serializable;
import java.util.List;

public class LiveRedBean extends HttpResult {

    public Data data;

    public class Data {
        public int tatal_sum;
        public List<RedPackBean> list;
    }

    public class RedPackBean implements Serializable {


        /**
         * user_id : 4
         * nickname :
         * avatar : 748422bb79a243a4b2a4c417ebc2e536
         * id : 29
         * total : 10
         * blessing : 38dhsj
         * time_left : 24
         * effective_type : 2
         * grabbed : 2
         * red_share : 10
         * is_status : 2
         */

        public String user_id;
        public String nickname;
        public String avatar;
        public int id;
        public int total;
        public String blessing;
        public int time_left;
        public int effective_type;
        public int grabbed;
        public int red_share;
        public int is_status;
        /**
         * Same name as Data.tatal_sum but a separate field on each entry; delay_time below is a
         * String while time_left above is an int.
         */
        public int tatal_sum;
        public String delay_time;
    }
}
