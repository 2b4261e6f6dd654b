/*
 * Response holder extending HttpResult; its inner Data object carries one String, new_comment_id,
 * reached as data.new_comment_id.
 */
package video.live.bean.res;

import com.example.commonbase.http.HttpResult;

public class AddVideoCommentResult extends HttpResult {

    /**
     * status : 200
     * error : 成功
     * data : {"new_comment_id":"965b09520fc141f8857805130eddc0a8"}
     */

    public Data data;

    public class Data {
        /**
         * new_comment_id : 965b09520fc141f8857805130eddc0a8
         */

        public String new_comment_id;
    }
}
