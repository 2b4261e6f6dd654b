/*
 * Response holder whose data pairs other, a CoinBean with ll_cn text and an int ll_balance, with a
 * list of RechargeBean entries.
 */
package video.live.bean.res;

import com.example.commonbase.http.HttpResult;

import java.util.List;

public class RechargeResult extends HttpResult {

    public Data data;

    public class Data {
        public CoinBean other;
        public List<RechargeBean> list;

    }


    public static class CoinBean {
        /**
         * ll_cn : 2222
         * ll_balance : 2222
         */

        public String ll_cn;
        public int ll_balance;
    }

    /**
     * Static nested; deduct, fill_id and redeem are all Strings, so amounts need parsing.
     */
    public static class RechargeBean {
        /**
         * deduct : 100
         * fill_id : 3
         * redeem : 100
         */

        public String deduct;
        public String fill_id;
        public String redeem;
    }
}
