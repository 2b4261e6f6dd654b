package video.live.bean.req;

import video.live.bean.TokenBean;

public class RoomListReqDto extends TokenBean {

	/**
	 * No paging defaults. live_type is an int, so the noted null for all reads as 0 here.
	 */
	public int limit;
	public int page;
	public String cat;
	//live_type	standing by	null 所有，1 1v1，2 团播		直播类型
	public int live_type;

}
