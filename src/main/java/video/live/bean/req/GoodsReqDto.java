/*
 * Extends TokenBean with one goods_id; HandleCollectGoodsCollectReqDto builds on it.
 */
package video.live.bean.req;

import video.live.bean.TokenBean;

public class GoodsReqDto extends TokenBean {
	/**
	 * 商品id
	 */
	public String goods_id;

}
