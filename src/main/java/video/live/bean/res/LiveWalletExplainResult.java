/*
 * Response holder whose values sit one level deeper than most here: read them as data.explain, a
 * LiveWalletExplainBean.
 */
package video.live.bean.res;

import com.example.commonbase.http.HttpResult;

public class LiveWalletExplainResult extends HttpResult {

    /**
     * status : 200
     * error : 成功
     * data : {}
     */

    public Data data;

    public class Data {
        /**
         * ll : 1611河北承德
         * ll_cn : 1611
         * wd : a66ced8d3b1111e9a454a5223968e378
         * wd_balance : 0
         * deer : 东三省
         * ll_balance : 100
         * ll_deer : 1611235
         * ll_deer_cn : 1611含水量反馈商
         *
         * convert_min : 200
         * convert_base :  10
         * extract_min : 10000
         * extract_base : 1
         */

        public LiveWalletExplainBean explain;
    }

    /**
     * Names such as ll, wd and deer are kept as the server sends them; wd_balance, ll_balance and
     * ll_deer are ints.
     */
    public class LiveWalletExplainBean {
        public String ll;
        public String ll_cn;
        public String wd;
        public int wd_balance;
        public String deer;
        public int ll_balance;
        public int ll_deer;
        public String ll_deer_cn;

        /**
         * The minimums are ints while convert_base and extract_base are doubles, so fractional
         * bases are kept.
         */
        public int convert_min;
        public double convert_base;
        public int extract_min;
        public double extract_base;


    }


}
