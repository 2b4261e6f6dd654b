/*
 * Self-referential: data is a list of AreaBean, so each entry with an id and area_name can carry
 * its own nested data list.
 */
package video.live.bean.res;

import com.example.commonbase.http.HttpResult;

import java.util.List;

public class AreaBean extends HttpResult  {
    /**
     * status : 200
     * error : 成功
     * data : [{"id":"110000","area_name":"北京市"},{"id":"110000","area_name":"北京市",
     * "data":[{},{},{}]}]
     */

    public List<AreaBean> data;

    public String id;
    public String area_name;

}
