/*
 * Response holder whose data.list holds GiftResultBean records: gift id and name, user_id,
 * nickname and avatar, money and gift_num as Strings, and add_time as a long.
 */
package video.live.bean.res;

import com.example.commonbase.http.HttpResult;

import java.util.List;

public class GiftRecordResult extends HttpResult {

    /**
     * status : 200
     * error : 成功
     * data : {}
     */

    public Data data;

    public class Data {
        public List<GiftResultBean> list;
    }


    /**
     * Static nested, unlike Data, so a GiftResultBean can be created with plain new and holds no
     * outer reference.
     */
    public static class GiftResultBean {
        /**
         * gift_id : 764866d44bd84b92b9cb32bc9c560a6a
         * money : 0
         * gift_num : 1
         * user_id : 8e848e2c46d746328523745930ea76d3
         * gift_name : 12
         * gift_cover : null
         * nickname :
         * avatar : c3e93c56-87c4-4356-8bea-84d938bbbf79
         */

        public String gift_id;
        public String money;
        public String gift_num;
        public String user_id;
        public String gift_name;
        public String gift_cover;
        public String nickname;
        public String avatar;
        public long add_time;

    }

}
