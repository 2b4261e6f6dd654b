package video.live.bean.res;

import com.example.commonbase.http.HttpResult;

import java.io.Serializable;

public class AppTabResult extends HttpResult
 {

    /**
     * status : 200
     * error : 成功
     * data : {"tab_img":"#in#There is the imageYes, it can be a stringThere is the imageYes, it can be a string","tab_bg_col":"#in##2E2E2E","tab_word_col":"#in##FFFFFF"}
     */

    public AppTabConfig data;

    public class AppTabConfig implements Serializable {
        /**
         * tab_img : #in#There is the imageYes, it can be a stringThere is the imageYes, it can be a string
         * tab_bg_col : #in#
         * #2E2E2E
         * tab_word_col : #in#
         * #FFFFFF
         */

        public String tab_img;
        /**
         * Sample values put a "#in#" prefix in front of the colour, e.g. "#in##2E2E2E". The raw
         * value is therefore not a bare colour string and cannot be parsed as a colour directly.
         */
        public String tab_bg_col;
        public String tab_word_col;
    }
}
