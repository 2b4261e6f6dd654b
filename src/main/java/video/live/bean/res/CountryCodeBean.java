package video.live.bean.res;

import com.example.commonbase.http.HttpResult;

import java.io.Serializable;
import java.util.List;

public class CountryCodeBean extends HttpResult {
    public CountryCode data;

    public class CountryCode implements Serializable {
        public List<CodeEntity> list;
    }

    /**
     * One entry of the country list. In the sample, code holds digits only, e.g. "86", with no
     * leading plus sign.
     */
    public class CodeEntity implements Serializable {
        /**
         * id :
         * code :
         * country :
         * <p>
         * "status": 200,
         * "error": "PP00000025",
         * "data": {
         * "list": [{
         * "id": "7ca63fcc26724e85b364b6bcde7370b8",
         * "code": "86",
         * "country": "中国"
         * <p>
         * }
         * <p>
         * ]
         * }
         * <p>
         * }
         */

        public String id;
        public String code;
        public String country;
    }
}
