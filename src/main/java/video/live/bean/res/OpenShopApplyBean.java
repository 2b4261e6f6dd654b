/*
 * Response holder whose data is a ShopApply: is_margin, article_id and is_approve are ints and the
 * other fields Strings.
 */
package video.live.bean.res;

import com.example.commonbase.http.HttpResult;

public class OpenShopApplyBean extends HttpResult
{

    /**
     * status : 200
     * error : 成功
     * data : {"group_name":"","group_type":"0","is_margin":"1","bond":"100","real_status":"2","fail_explain":"","line_in":"0","apply_title":"","article_id":"100","introduction":"hello","is_approve":"2"}
     */

    public ShopApply data;

    public class ShopApply {
        /**
         * group_name :
         * group_type : 0
         * is_margin : 1
         * bond : 100
         * real_status : 2
         * fail_explain :
         * line_in : 0
         * apply_title :
         * article_id : 100
         * introduction : hello
         * is_approve : 2
         */

        public String group_name;
        /**
         * The sample's group_type and fail_explain keys have no field in ShopApply, so nothing
         * holds them.
         */
        public int is_margin;
        public String bond;
        public String real_status;
        public String line_in;
        public String apply_title;
        public int article_id;
        public String introduction;
        public int is_approve;
        /**
         * setStatus is a plain field despite its name, not a setter, and has no entry in the
         * sample.
         */
        public String setStatus;
    }
}
