/*
 * Carries shop_id and uid plus int fields p and per, both 0 unless set.
 */
package video.live.bean.req;

import video.live.bean.TokenBean;

public class MyShopGoodsReqDto extends TokenBean {

	public String shop_id;
	public String uid;
	public int p;
	public int per;

}
