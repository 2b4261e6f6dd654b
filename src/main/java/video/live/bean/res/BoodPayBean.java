/*
 * Response holder; data is a BoodPa with bood_money as a float and payment as a String.
 */
package video.live.bean.res;

import com.example.commonbase.http.HttpResult;

public class BoodPayBean extends HttpResult {

    /**
     * status : 200
     * error : 成功
     * data : {"bood_money":0}
     */

    public BoodPa data;

    public class BoodPa {
        /**
         * bood_money : 0
         */
        public float bood_money;
        public String payment;
    }
}
