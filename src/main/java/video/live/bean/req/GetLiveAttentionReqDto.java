/*
 * Pages followed live data by a text type, ten per page from 1.
 */
package video.live.bean.req;

import video.live.bean.TokenBean;

public class GetLiveAttentionReqDto extends TokenBean {
	//type 0 表示获取正在直播，其他参数表示获取预告数据
	public String type;
	public int limit = 10;
	public int page =1;
}
