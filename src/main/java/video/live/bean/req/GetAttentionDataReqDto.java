/*
 * Pages followed content by type, ten per page from page 1.
 */
package video.live.bean.req;

import video.live.bean.TokenBean;

public class GetAttentionDataReqDto extends TokenBean {

	public int type; //1   直播  2 短视频

	public int limit = 10;
	public int page =1;
}
