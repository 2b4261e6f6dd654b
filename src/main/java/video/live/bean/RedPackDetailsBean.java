/*
 * HttpResult response for a red pack: data holds a head summary and the list of claims.
 */
package video.live.bean;

import com.example.commonbase.http.HttpResult;

import java.util.List;

public class RedPackDetailsBean extends HttpResult {
    public Data data;

    /**
     * The nested classes are inner, not static, so creating one needs an enclosing
     * RedPackDetailsBean instance.
     */
    public class Data {
        public RedPackHead head;
        public List<RedPackResultBean> list;
    }

    public class RedPackHead {
        public String avatar;   // 用户头像
        public String nickname; // 用户昵称
        public int type;        // 类型
        public String received_red; // 用户领取的红包金额
        public int grabbed;      // 是否抢完
    }

    public class RedPackResultBean {
        public String user_id;
        public String user_name;
        public String user_avatar;
        public String add_time;
        public String amount;
    }
}
