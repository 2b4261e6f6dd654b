/*
 * Response holder extending HttpResult whose data is an AppConfig: a flat set of server-sent
 * settings, with fields named for app ids, keys, secrets and license URLs.
 */
package video.live.bean.res;

import com.example.commonbase.http.HttpResult;

public class AppConfigBean extends HttpResult {

    public AppConfig data;

    /**
     * Every field is a String, so numeric-looking ids arrive as text and need parsing by callers;
     * there are no nested objects or lists.
     */
    public class AppConfig {
        public String jd_unionid;
        public String v_key;
        public  String licence_url;
        public  String licence_url_ugc;
        public String license_key;
        public String bc_app_key;
        public String wx_app_id;
        public String wx_app_secret;
        public String auth;
        public String tx_sdk_app_id;
        public String twitter_secretkey;
        public String twitter_appkey;
        public String jpush_key;
        public String mob_app_secret;
        public String mob_app_key;
        public String qd_app_secret;
        public String qd_app_code;
        public String qd_app_key;
        public String pdd_app_secret;
        public String pdd_client_id;
        public String platform_system;
        public String platform_invitr;
        public String jd_app_id;
        public String jd_app_secret;
    }
}
