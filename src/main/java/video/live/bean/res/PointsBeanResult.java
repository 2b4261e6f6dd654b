/*
 * Response holder whose data is a Points object of fourteen int settings matching the sample in
 * the comment below.
 */
package video.live.bean.res;

import com.example.commonbase.http.HttpResult;

/**
  * "status": 200,
 *     "error": "success",
 *     "data": {
 *         "user_upgrade_register": 0,
 *         "user_upgrade_buy": 0,
 *         "sign_award_type": 1,
 *         "sign_award_model": 2,
 *         "sign_award_fixed_num": 1000,
 *         "sign_award_continuous_num1": 1,
 *         "sign_award_continuous_num2": 2,
 *         "sign_award_continuous_num3": 3,
 *         "sign_award_continuous_num4": 4,
 *         "sign_award_continuous_num5": 5,
 *         "sign_award_continuous_num6": 6,
 *         "sign_award_continuous_num7": 7,
 *         "task_info_award_type": 1,
 *         "task_info_award_num": 10
 *     }
 */

public class PointsBeanResult extends HttpResult {
    public Points data;

    public class Points {
        public int user_upgrade_register;
        public int user_upgrade_buy;
        public int sign_award_type;
        public int sign_award_model;
        public int sign_award_fixed_num;
        /**
         * Seven separate fields rather than an array, so code that picks one by position must map
         * 1 to num1 through 7 to num7 by hand; the sample gives each its own number.
         */
        public int sign_award_continuous_num1;
        public int sign_award_continuous_num2;
        public int sign_award_continuous_num3;
        public int sign_award_continuous_num4;
        public int sign_award_continuous_num5;
        public int sign_award_continuous_num6;
        public int sign_award_continuous_num7;
        /**
         * task_info_award_type and task_info_award_num are sent as a pair, 1 and 10 in the sample.
         */
        public int task_info_award_type;
        public int task_info_award_num;
    }
}
