/*
 * Response holder whose data has two ints, type and money; the sample gives 1 and 10.
 */
package video.live.bean.res;

import com.example.commonbase.http.HttpResult;

public class LiveRedResultBean extends HttpResult
{

    /**
     * status : 200
     * error : 成功
     * data : {"type":"1","money":"10"}
     */

    public Data data;

    public class Data {
        /**
         * type : 1
         * money : 10
         */

        public int type;
        public int money;
    }
}
