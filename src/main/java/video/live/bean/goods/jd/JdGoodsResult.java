/*
 * Wraps an HttpResult whose data carries a list of JdGoods.
 */
package video.live.bean.goods.jd;

import com.example.commonbase.http.HttpResult;

import java.util.List;

public class JdGoodsResult extends HttpResult {
	public Data data;

	public class Data {
		public List<JdGoods> list;
	}
}
