/*
 * HttpResult response whose data field carries a PDDBean payload.
 */
package video.live.bean;

import com.example.commonbase.http.HttpResult;
import com.pelvarel.main.bean.PDDBean;

public class PDDShopBean extends HttpResult {
    public PDDBean data;
}
