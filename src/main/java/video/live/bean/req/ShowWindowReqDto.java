/*
 * Carries view_id, a sort flag, and page and limit, zero unless set.
 */
package video.live.bean.req;

import video.live.bean.TokenBean;

public class ShowWindowReqDto extends TokenBean {
	public String view_id; //主播id
	/**
	 * 排序标识
	 */
	public String sort;
	public int page;
	public int limit;

}
