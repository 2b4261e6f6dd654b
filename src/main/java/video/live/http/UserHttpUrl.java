/*
 * Holds the server address used to check for a new app version.
 */
package video.live.http;

import com.example.commonbase.http.HttpConstant;

public class UserHttpUrl {

    //检测更新
    public static final String check_version = HttpConstant.MPYS_API_BASE_URL + "/gzapp/main/version" + "?api_version=1.0";

}
