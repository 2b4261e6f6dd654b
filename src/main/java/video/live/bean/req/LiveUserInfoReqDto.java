/*
 * Pairs a room_id with a view_id, both plain strings on TokenBean.
 */
package video.live.bean.req;

import video.live.bean.TokenBean;

public class LiveUserInfoReqDto extends TokenBean {
	/**
	 * 房间id		room_id

	 */
	public String room_id;

	/**
	 * view_id		view_id

	 */
	public String view_id;

}
