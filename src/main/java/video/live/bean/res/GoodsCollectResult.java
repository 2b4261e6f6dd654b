/*
 * Response holder; data.is_collect is a String, "0" in the sample, so checks must compare strings
 * rather than ints.
 */
package video.live.bean.res;

import com.example.commonbase.http.HttpResult;

public class GoodsCollectResult extends HttpResult {

    /**
     * status : 200
     * error : 成功
     * data : {"is_collect":"0"}
     */

    public Data data;

    public class Data {
        public String is_collect;
    }
}
