/*
 * Response holder; data.cart_num is an int, 6 in the sample comment.
 */
package video.live.bean.res;

import com.example.commonbase.http.HttpResult;

public class DelGoodCartResult extends HttpResult {
    public Data data;

    public class Data
    {
        /**
         * cart_num : 6
         */

        public int cart_num;
    }
}
