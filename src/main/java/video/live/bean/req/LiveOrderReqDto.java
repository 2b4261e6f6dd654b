/*
 * Extends TokenBean with a single ll_num string field.
 */
package video.live.bean.req;

import video.live.bean.TokenBean;

public class LiveOrderReqDto extends TokenBean {
	public String ll_num;
}
