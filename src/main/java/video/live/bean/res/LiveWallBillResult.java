/*
 * Response holder whose data.list holds BillBean rows, each a money String and an add_time long.
 */
package video.live.bean.res;

import com.example.commonbase.http.HttpResult;

import java.util.List;

public class LiveWallBillResult extends HttpResult
{

    /**
     * status : 200
     * error : 成功
     * data : {"list":[{"money":"12","add_time":"111111"},{"money":"12","add_time":"111111"},{"money":"12","add_time":"111111"},{"money":"12","add_time":"111111"}]}
     */

    public Data data;

    public class Data {
        /**
         * money : 12
         * add_time : 111111
         */

        public List<BillBean> list;
    }

    /**
     * Static nested, so rows can be made with plain new BillBean() outside a result.
     */
    public static class BillBean {
        public String money;
        public long add_time;
    }
}
