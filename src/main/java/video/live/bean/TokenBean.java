/*
 * Adds a token, read from stored preferences when constructed and defaulting to "0", beside the
 * platform field.
 */
package video.live.bean;

import com.example.commonbase.APP;
import com.pelvarel.main.common.SPUtils;

public class TokenBean extends PlatformBean {
    public String token;

    public TokenBean() {
        this.token = SPUtils.getStringData(APP.getApplication(), "token", "0");
    }
}
