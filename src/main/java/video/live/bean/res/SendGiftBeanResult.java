package video.live.bean.res;

import com.example.commonbase.http.HttpResult;

/**
 * Reply to sending a gift; data.ll_balance is the sender's balance after paying.
 */
public class SendGiftBeanResult extends HttpResult {

    public Data data;

    public class Data {
        public int ll_balance;
    }
}
