/*
 * Carries a video short_id, a red_id, and open_ad, which is zero unless set.
 */
package video.live.bean.req;

import video.live.bean.TokenBean;

public class ShareNumReqDto extends TokenBean {

	/**
	 * 视频short_id		红包于视频绑定之后在传

	 */
	public String short_id;

	/**
	 * 红包id
	 */
	public String red_id;
	public int open_ad;

}
