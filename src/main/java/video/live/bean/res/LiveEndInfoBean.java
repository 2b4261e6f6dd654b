/*
 * Response holder whose data is one LiveEndInfo: live_time as a String, give_award as a double and
 * the other counters as ints.
 */
package video.live.bean.res;

import com.example.commonbase.http.HttpResult;

public class LiveEndInfoBean extends HttpResult
{

    public LiveEndInfo data;

    public class LiveEndInfo {
        public String live_time;
        public int acc_people;
        public int tall_heat;
        public int acc_praise;
        public int new_fans;
        public double give_award;
        public int trad_volume;
    }
}
