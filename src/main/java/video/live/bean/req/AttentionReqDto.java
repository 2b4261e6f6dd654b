/*
 * Carries the other user's by_id and whether to follow or unfollow.
 */
package video.live.bean.req;

import video.live.bean.TokenBean;

public class AttentionReqDto extends TokenBean {
	public String by_id;//对方id
	public int type;  // 1.关注  2.取消关注
}
