/*
 * Extends TokenBean with just a room_id string.
 */
package video.live.bean.req;

import video.live.bean.TokenBean;

public class LiveReqDto extends TokenBean {
	/**
	 * 房间id	room_id
	 */
	public String room_id;
}
