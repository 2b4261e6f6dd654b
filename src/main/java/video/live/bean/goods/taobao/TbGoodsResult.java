/*
 * Wraps an HttpResult whose data carries a list of TaoBaoGoods entries.
 */
package video.live.bean.goods.taobao;

import com.example.commonbase.http.HttpResult;

import java.util.List;

public class TbGoodsResult extends HttpResult {
	public Data data;

	public class Data {
		public List<TaoBaoGoods> list;
	}

}
