/*
 * Holds limit and page as strings, null unless set.
 */
package video.live.bean.req;

import video.live.bean.TokenBean;

public class LiveLujiaoReqDto extends TokenBean {
	public String limit;
	public String page;
}
