/*
 * Extends TokenBean with short_id and room_id strings, both null until set.
 */
package video.live.bean.req;

import video.live.bean.TokenBean;

public class ShareReqDto extends TokenBean {

	/**
	 * 视频short_id		分享短视频时填

	 */
	public String short_id;

	/**
	 * 直播间id		分享直播时填

	 */
	public String room_id;

}
