/*
 * Pages fans or follows of host_id, ten per page from page 1.
 */
package video.live.bean.req;

import video.live.bean.TokenBean;

public class UserFansReqDto extends TokenBean {
	public int limit = 10;
	public int page =1;
	public String host_id;
	public int type; // 0粉丝  1 关注
}
