/*
 * Response holder whose data carries a push String and three pull Strings: pull_rtmp, pull_m3u8
 * and pull_flv.
 */
package video.live.bean.res;

import com.example.commonbase.http.HttpResult;

public class GetPushPullUrlResult extends HttpResult {

    public Data data;

    public  class Data {
        public String push;
        public String pull_rtmp;
        public String pull_m3u8;
        public String pull_flv;
    }
}
