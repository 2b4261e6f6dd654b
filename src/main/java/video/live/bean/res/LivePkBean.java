/*
 * Response holder whose data is a PkResult with three ints: nowRoom, nextRoom and result.
 */
package video.live.bean.res;

import com.example.commonbase.http.HttpResult;

public class LivePkBean extends HttpResult {

    public PkResult data;

    public class PkResult {
        public int nowRoom;
        public int nextRoom;
        public int result;
    }
}
