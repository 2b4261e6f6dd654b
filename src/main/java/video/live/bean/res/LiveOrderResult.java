/*
 * Response holder whose data carries one String, order_num.
 */
package video.live.bean.res;

import com.example.commonbase.http.HttpResult;

public class LiveOrderResult extends HttpResult {

    public Data data;

    public class Data {
        public String order_num;
    }
}
