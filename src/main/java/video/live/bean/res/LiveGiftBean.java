/*
 * Response holder whose data pairs other, a Banlance with ll_cn text and an int ll_balance, with a
 * list of GiftBean.
 */
package video.live.bean.res;

import com.example.commonbase.http.HttpResult;

import java.io.Serializable;
import java.util.List;

public class LiveGiftBean extends HttpResult {
    public Data data;

    public class Data {
        public Banlance other;
        public List<GiftBean> list;
    }

    public class Banlance implements Serializable {
        public String ll_cn;
        public int ll_balance;
    }
}
