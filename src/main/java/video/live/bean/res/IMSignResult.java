package video.live.bean.res;

import com.example.commonbase.http.HttpResult;

public class IMSignResult extends HttpResult {

    /**
     * status : 200
     * error : 成功
     * data : {"userId":"73a4629dbf0447d3b2dd54416a6f7fc9","userSig":"USER_SIG"}
     */

    public Data data;

    public class Data {
        /**
         * userId : 73a4629dbf0447d3b2dd54416a6f7fc9
         * userSig : USER_SIG
         */

        public String userId;
        /**
         * These keys are camelCase, unlike the snake_case used in the other responses; keep the
         * names as spelled.
         */
        public String userSig;
    }
}
