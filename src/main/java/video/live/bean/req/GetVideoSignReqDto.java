/*
 * Extends TokenBean with a from value and a goods_id, both strings.
 */
package video.live.bean.req;

import video.live.bean.TokenBean;

public class GetVideoSignReqDto extends TokenBean {
	public String from;
	public String goods_id;

}
