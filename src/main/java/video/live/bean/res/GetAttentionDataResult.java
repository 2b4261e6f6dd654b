/*
 * Response holder whose data carries two VideoBean lists, list and ulist, plus a String ulist_iden
 * sent next to them.
 */
package video.live.bean.res;

import com.example.commonbase.http.HttpResult;

import java.util.List;

import video.live.bean.VideoBean;

public class GetAttentionDataResult extends HttpResult
{

    /**
     * status : 200
     * error : 成功
     * data : {}
     */

    public Data data;

    public  class Data {
        public List<VideoBean> list;
        public List<VideoBean> ulist;
        public String ulist_iden;
    }
}
