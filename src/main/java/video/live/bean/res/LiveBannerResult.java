/*
 * Response holder whose data.list holds Banner entries, each with img, title, color and href
 * Strings.
 */
package video.live.bean.res;

import com.example.commonbase.http.HttpResult;

import java.util.List;

public class LiveBannerResult extends HttpResult {

    /**
     * status : 200
     * error : 成功
     * data : {"list":[{"img":"","title":"啊啊啊","color":"#EE1811","href":""},{"img":"","title":"啊啊啊","color":"#EE1811","href":""},{"img":"","title":"啊啊啊","color":"#EE1811","href":""},{"img":"","title":"啊啊啊","color":"#EE1811","href":""}]}
     */

    public Data data;

    public class Data {
        public List<Banner> list;
    }

    public class Banner {
        /**
         * img :
         * title : 啊啊啊
         * color : #EE1811
         * href :
         */

        public String img;
        public String title;
        /**
         * Kept as text in the sample's #RRGGBB form, such as #EE1811; nothing here parses it into
         * a color int.
         */
        public String color;
        public String href;
    }
}
