/*
 * Only paging on top of TokenBean: page 1, limit 10 by default.
 */
package video.live.bean.req;

import video.live.bean.TokenBean;

public class GetSelfGoodsReqDto extends TokenBean {
	public int limit =10;
	public int page =1;
}
