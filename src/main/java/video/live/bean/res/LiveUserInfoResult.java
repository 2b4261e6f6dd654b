package video.live.bean.res;

import com.example.commonbase.http.HttpResult;

public class LiveUserInfoResult extends HttpResult {

    /**
     * status : 200
     * error : 成功
     * data : {"user":{"user_id":"4","nickname":"","avatar":"748422bb79a243a4b2a4c417ebc2e536","sex":"男","signature":"什么","concern_sum":"","fans_sum":"","concern_iden":"0","user_in_live":"","is_mute":""}}
     */

    public Data data;

    public class Data {
        /**
         * user : {"user_id":"4","nickname":"","avatar":"748422bb79a243a4b2a4c417ebc2e536","sex":"男","signature":"什么","concern_sum":"","fans_sum":"","concern_iden":"0","user_in_live":"","is_mute":""}
         */

        public LiveUserBean user;
    }

    public class LiveUserBean {
        /**
         * user_id : 4
         * nickname :
         * avatar : 748422bb79a243a4b2a4c417ebc2e536
         * sex : 男
         * signature : 什么
         * concern_sum :
         * fans_sum :
         * concern_iden : 0
         * user_in_live :
         * is_mute :
         */

        public String user_id;
        public String nickname;
        public String avatar;
        public String sex;
        public String signature;
        /**
         * The counters and flags that the sample sends as empty strings are Strings, like
         * concern_sum and fans_sum in LiveInfoResult; concern_iden stays an int.
         */
        public String concern_sum;
        public String fans_sum;
        public int concern_iden;
        public String user_in_live;
        public String is_mute;
        /**
         * send_out_ll is not in the sample and reads 0 when absent.
         */
        public int send_out_ll;
    }
}
