/*
 * Lists Smoke actions with phone numbers for one goods_id and source channel.
 */
package video.live.bean;

import java.util.List;

public class GoodsSmokesBean {

    public static class Smoke {
        public String action_id;
        public String action;
        public String phone;
    }

    public String goods_id;
    public String from;
    public List<Smoke> smokes;
}
