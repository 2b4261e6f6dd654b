/*
 * Holds goods_id and goods_sku string arrays, both null until assigned.
 */
package video.live.bean.req;

import video.live.bean.TokenBean;

public class RemoveCarGoods extends TokenBean {

	public String[] goods_id;

	public String[] goods_sku;

}
