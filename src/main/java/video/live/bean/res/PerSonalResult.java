package video.live.bean.res;

import java.io.Serializable;

/**
 * Profile data, not an HttpResult. PersonalHomePageResult and PersonalHomePageResult2 extend it,
 * each with a different works_list type.
 */
public class PerSonalResult implements Serializable {
    /**
     * lives_num : 0
     * avatar :
     * praise_short : 0
     * like_num : 0
     * nickname : 我
     * concern_sum : 0
     * fans_sum : 0
     * tag_list : []
     * concern_iden : 2
     * ll_no : WD72
     * goods:{this is the only object},
     * live:{this is the only object},
     * "status": 200,
     * "error": "",
     * "data": {
     * "user_id": 72,
     * "short_id": 60426,
     * "lives_num": 18,
     * "avatar": "",
     * "praise_short": "8035",
     * "likes_num": 0,
     * "nickname": "",
     * "works_num": 3,
     * "concern_sum": 16,
     * "fans_sum": 14,
     * "sex": "男",
     * "tag_list": [],
     * "signature": "ceshi is the best",
     * "concern_iden": 2,
     * "birthday": 19011,
     * "goods": {
     * "goods_num": 0,
     * "goods_link": ""
     * },
     * "live": {
     * "live_iden": 0,
     * "live_url": ""
     * },
     * "po_user_id": 72,
     * "ll_no": "WD72"
     * }
     */

    public int user_id;
    public int lives_num;
    public int short_id;
    public String avatar;
    public int praise_short;
    public String nickname;
    public int concern_sum;
    public int fans_sum;
    public String sex;
    /**
     * An array; the sample sends an empty [] list.
     */
    public String[] tag_list;
    public int concern_iden;
    public String ll_no;
    public String signature;
    /**
     * birthday is held as an int, e.g. 19011 in the sample.
     */
    public int birthday;
    public int works_num;
    public int likes_num;
    public Good goods;
    public Live live;

    /**
     * Live and Good are non-static inner classes, so an instance needs an enclosing
     * PerSonalResult.
     */
    public class Live {
        /**
         * live_iden : 0
         * live_url :
         */

        public int live_iden;
        public String live_url;
    }

    public class Good {
        /**
         * goods_num : 0
         * goods_link :
         */

        public int goods_num;
        public String goods_link;
    }
}
