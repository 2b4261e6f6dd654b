/*
 * Response holder whose data.nav holds five Strings, index, shop, shoot, my and live, kept as the
 * server sends them.
 */
package video.live.bean.res;

import com.example.commonbase.http.HttpResult;

public class CustomNavResult extends HttpResult {
    public Data data;

    public class Data {
        public Nav nav;

    }

    public class Nav {
        public String index;
        public String shop;
        public String shoot;
        public String my;
        public String live;
    }
}
