/*
 * Carries a room_id and a text type choosing push or pull.
 */
package video.live.bean.req;

import video.live.bean.TokenBean;

public class GetPushPullUrlReqDto extends TokenBean {
	public String room_id;
	/**
	 * 1推流 ，0拉流
	 */
	public String type;

}
