/*
 * Response holder whose data.list holds MallGoodsCarListBean entries from com.pelvarel.main.bean;
 * the sample data is an empty object.
 */
package video.live.bean.res;

import com.example.commonbase.http.HttpResult;
import com.pelvarel.main.bean.MallGoodsCarListBean;

import java.util.List;

public class CatResult extends HttpResult {

    /**
     * status : 200
     * error : 成功
     * data : {}
     */

    public Data data;

    public class Data {
        public List<MallGoodsCarListBean> list;
    }
}
