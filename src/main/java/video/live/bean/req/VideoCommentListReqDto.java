/*
 * Pages a video's comments by short_id and root_id; every int field starts at zero.
 */
package video.live.bean.req;

import video.live.bean.TokenBean;

public class VideoCommentListReqDto extends TokenBean {

	public String root_id;
	public String short_id;
	public int page;
	/**
	 * 待获取的级别（-1代表所有级别）
	 */
	public int level;
	public int limit;
	public int open_ad;
}
