/*
 * Pages a follow or fan list by view_id, from page 1, ten each.
 */
package video.live.bean.req;

import video.live.bean.TokenBean;

public class UserHomePageReqDto extends TokenBean {
	public String view_id;
	public int    type;//:    1-》关注列表		2-》粉丝列表
	public int page = 1;
	public int limit= 10;
}
