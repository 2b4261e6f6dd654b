/*
 * Pages goods by shop_id and uid; page and limit are zero unless set.
 */
package video.live.bean.req;

import video.live.bean.TokenBean;

public class ShopGoodsReqDto extends TokenBean {

	public String shop_id;
	public String uid;
	public int page;
	public int limit;

}
