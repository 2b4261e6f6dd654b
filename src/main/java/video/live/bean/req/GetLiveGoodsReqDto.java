/*
 * Extends TokenBean with only a room_id string field.
 */
package video.live.bean.req;

import video.live.bean.TokenBean;

public class GetLiveGoodsReqDto extends TokenBean {
	public String room_id;
}
