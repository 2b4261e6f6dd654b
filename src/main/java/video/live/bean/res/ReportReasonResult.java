/*
 * Response holder whose data.list holds ReasonBean entries, each an id and a name String.
 */
package video.live.bean.res;

import com.example.commonbase.http.HttpResult;

import java.util.List;

public class ReportReasonResult extends HttpResult {


    /**
     * status : 200
     * error : 成功
     * data : {"list":[{"id":"3","name":"色情内容"},{"id":"3","name":"色情内容"},{"id":"3","name":"色情内容"},{"id":"3","name":"色情内容"},{"id":"3","name":"色情内容"}]}
     */

    public Data data;

    public class Data {
        public List<ReasonBean> list;
    }

    /**
     * Static nested; ids may repeat, as in the sample where every entry has id 3.
     */
    public static class ReasonBean {
        /**
         * id : 3
         * name : 色情内容
         */

        public String id;
        public String name;
    }
}
