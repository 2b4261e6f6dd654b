/*
 * Response holder whose data.notice is read as a single String; no other key in data has a field.
 */
package video.live.bean.res;

import com.example.commonbase.http.HttpResult;

public class LiveNoticeResult extends HttpResult
{

    /**
     * status : 200
     * error : 成功
     * data : {"notice":{}}
     */

    public Data data;

    public class Data {
        /**
         * notice : {}
         */

        public String notice;
    }
}
