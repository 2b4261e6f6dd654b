/*
 * Holds limit, page and kw, all strings, null unless set.
 */
package video.live.bean.req;

import video.live.bean.TokenBean;

public class SearchUserReqDto extends TokenBean {
	public String limit;
	public String page;
	public String kw;
}
