/*
 * Wraps an HttpResult whose data holds an advert image, title and source plus a list of GoodsBean
 * items.
 */
package video.live.bean.goods.home;

import com.example.commonbase.http.HttpResult;

import java.io.Serializable;
import java.util.List;

import video.live.bean.GoodsBean;

public class GoodsBeanResult extends HttpResult {
	public GoodsBeans data;

	public static class GoodsBeans implements Serializable {
		public String advert_img;
		public String advert_title;
		public String advert_source;
		public List<GoodsBean> list;
	}
}
