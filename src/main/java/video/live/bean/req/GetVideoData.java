/*
 * Pages video data with limit 10, page 1, text 0, open_ad 1 by default.
 */
package video.live.bean.req;

import video.live.bean.TokenBean;

public class GetVideoData extends TokenBean {
	public int limit = 10;
	public int page =1;
	public int text;
	public int open_ad = 1;
}
