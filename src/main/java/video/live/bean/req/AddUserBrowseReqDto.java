package video.live.bean.req;

import video.live.bean.TokenBean;

public class AddUserBrowseReqDto extends TokenBean {

	//from	1	从哪儿点击进来 1. 短视频点击  2.直播间点击
	public String from;
	public String goods_id;
	//host_id	1 / 必填	主播id，当页面为视频，填本视频发布人id
	public String host_id;
	//live_id	1 / 选填	直播间id / 视频id
	public String live_id;

}
