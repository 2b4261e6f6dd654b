/*
 * Response holder whose data carries one String, pay_parameters.
 */
package video.live.bean.res;

import com.example.commonbase.http.HttpResult;

public class LiveOrderFromResult extends HttpResult
{
    public Data data;

    public class Data
    {
        public String pay_parameters;
    }
}
