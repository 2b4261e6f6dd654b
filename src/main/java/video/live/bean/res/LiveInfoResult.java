/*
 * Response holder for a live room: data is the inner LiveRoomBean, a different type from
 * com.pelvarel.main.bean.LiveRoomBean used elsewhere in this package. It mixes String fields for
 * ids, counts and profile text with int fields for several state values, and nests stream
 * addresses in pull.
 */
package video.live.bean.res;

import com.example.commonbase.http.HttpResult;

public class LiveInfoResult extends HttpResult {

    /**
     * status : 200
     * error : 成功
     * data : {"user_id":"4","nickname":"","is_live":"0","avatar":"748422bb79a243a4b2a4c417ebc2e536","room_id":"1642909665345067","people":"123","praise_short":"123123","praise_num":123,"room_name":"","cover_url":"","pull":{"pull_rtmp":"","pull_m3u8":"","pull_flv":""},"room_heat":"","concern_sum":"","fans_sum":"","sex":"男","signature":"什么","is_open":"1","live_red":"2","concern_iden":"0","other_userid":"0","is_action":0,"is_mute":1,"is_kikc":1,"pkmoney":0}
     */

    public LiveRoomBean data;


    public class LiveRoomBean {
        /**
         * user_id : 4
         * nickname :
         * is_live : 0
         * avatar : 748422bb79a243a4b2a4c417ebc2e536
         * room_id : 1642909665345067
         * people : 123
         * praise_short : 123123
         * praise_num : 123
         * room_name :
         * cover_url :
         * pull : {"pull_rtmp":"","pull_m3u8":"","pull_flv":""}
         * room_heat :
         * concern_sum :
         * fans_sum :
         * sex : 男
         * signature : 什么
         * is_open : 1
         * live_red : 2
         * concern_iden : 0
         * other_userid : 0
         * is_action : 0
         * is_mute : 1
         * is_kikc : 1
         * pkmoney : 0
         */

        public String user_id;
        public String nickname;
        public String is_live;
        public String avatar;
        /**
         * room_id is a String, so a 16-digit id like the sample's 1642909665345067 keeps every
         * digit.
         */
        public String room_id;
        public String people;
        public String praise_short;
        public String praise_num;
        public String room_name;
        public String cover_url;
        /**
         * Nested object for the three pull addresses, read as data.pull.pull_rtmp and so on.
         */
        public Pull pull;
        public String room_heat;
        public String concern_sum;
        public String fans_sum;
        public String sex;
        public String signature;
        /**
         * is_open, live_red, concern_iden, is_action, is_mute, is_kikc and pkmoney are ints, so
         * callers compare numbers for these, while other_userid stays a String.
         */
        public int is_open;
        public int live_red;
        public int concern_iden;
        public String other_userid;
        public int is_action;
        public int is_mute;
        public int is_kikc;
        public int pkmoney;
        /**
         * id, time_left, right_gift and truename have no entry in the sample comment above.
         */
        public String id;
        public int time_left;
        public int right_gift;
        public String truename;


    }

    /**
     * Same three String fields as RoomListResult.Pull, but a separate inner type, so values cannot
     * be assigned across the two classes.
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
