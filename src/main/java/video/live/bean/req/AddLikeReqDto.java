/*
 * Carries the video short_id, the like or unlike type, and open_ad.
 */
package video.live.bean.req;

import video.live.bean.TokenBean;

public class AddLikeReqDto extends TokenBean {
	public String short_id; //视频的short_id
	public int type; //0 对短视频点赞。1 对短视频取消点赞
	public int open_ad;
}
