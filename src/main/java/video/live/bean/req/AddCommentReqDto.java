package video.live.bean.req;

import video.live.bean.TokenBean;

public class AddCommentReqDto extends TokenBean {
//	short_id	短视频id
//	parent_id	父评论id，为0表示是最顶层评论
//	text	评论内容
	public String short_id;
	public String parent_id;
	public String text;
	/**
	 * No default, so it stays 0 unless set. GetVideoData starts open_ad at 1.
	 */
	public int open_ad;

}
