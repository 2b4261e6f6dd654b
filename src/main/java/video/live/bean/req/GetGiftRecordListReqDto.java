/*
 * Pages gift records for one room_id, defaulting to page 1, limit 10.
 */
package video.live.bean.req;

import video.live.bean.TokenBean;

public class GetGiftRecordListReqDto extends TokenBean {

	public String room_id;
	public int limit =10;
	public int page =1;

}
