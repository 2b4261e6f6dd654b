/*
 * Response holder whose data carries real_status and fail_explain, both Strings; the sample sends
 * status "3" with an empty explanation.
 */
package video.live.bean.res;

import com.example.commonbase.http.HttpResult;

public class RealStateResult extends HttpResult {

    /**
     * status : 200
     * error : 成功
     * data : {"real_status":"3","fail_explain":""}
     */

    public Data data;

    public class Data {
        /**
         * real_status : 3
         * fail_explain :
         */

        public String real_status;
        public String fail_explain;
    }
}
