/*
 * Plain Serializable item, not an HttpResult, with short_id, user_id and praise_num as ints and
 * cover_url, media_url and nickname as Strings.
 */
package video.live.bean.res;

import java.io.Serializable;

public class HomePageVideoItem implements Serializable {
    /**
     * short_id : 60426
     * user_id : 72
     * cover_url :
     * media_url :
     * nickname :
     * praise_num : 2
     */

    public int short_id;
    public int user_id;
    public String cover_url;
    public String media_url;
    public String nickname;
    public int praise_num;

    /**
     * Live and Good repeat the field shapes of PerSonalResult.Live and PerSonalResult.Good but are
     * separate types.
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
