/*
 * Carries a comment_id, a like or unlike type, and open_ad.
 */
package video.live.bean.req;

import video.live.bean.TokenBean;

public class CommentLikeReqDto extends TokenBean{
	public String comment_id;
	public int type; //0 对点赞。1 对取消点赞
	public int open_ad;
}
