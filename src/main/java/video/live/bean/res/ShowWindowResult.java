package video.live.bean.res;

import com.example.commonbase.http.HttpResult;

import java.util.List;

import video.live.bean.GoodsBean;

/**
 * A user's shop window: the owner's header under data.user and one page of goods under
 * data.glist.
 */
public class ShowWindowResult extends HttpResult {

    public Data data;

    public class Data {
        public UserBean user;
        public List<GoodsBean> glist;
    }

    public class UserBean {
        public String user_id;
        public String nickname;
        public String avatar;
        public String desc1;
        /**
         * 1 when the user has a shop; then desc1 is its introduction.
         */
        public int shop;
        public int merchant;
        public String total_num;
        public int shop_num;
    }
}
