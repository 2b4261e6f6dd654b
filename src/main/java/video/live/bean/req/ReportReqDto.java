/*
 * Carries report fields as strings: type, cat_id, cause, photo, short_id and room_id.
 */
package video.live.bean.req;

import video.live.bean.TokenBean;

public class ReportReqDto extends TokenBean {
	/**
	 * 所属类型	1
	 * 0 直播
	 * 1 短视频
	 * 2 云店
	 * 3 其他
	 */
	public String type;
	public String cat_id;
	public String cause;
	public String photo;
	public String short_id;
	public String room_id;
	
}
