package video.live.bean.req;

import video.live.bean.TokenBean;

public class LiveGiftRecordReqDto extends TokenBean {
	//type	1	1=总收入  2=礼物收入  3=门票收入
	public String type;
	//view_id	required	主播id
	public String view_id;
	/**
	 * Paging values are Strings here, unlike the int page and limit used elsewhere.
	 */
	public String page;
	public String limit;
}
