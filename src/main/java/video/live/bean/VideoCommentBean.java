/*
 * Holds one top-level video comment with its author, reply target, praise data and a list of
 * VideoCommentSecondBean replies. Alongside the comment data it keeps per-item state: page starts
 * at 1 and isFirst at true for every new instance. toString prints the comment fields and the
 * child list, but leaves out position, positionCount, child_sum, page and isFirst.
 */
package video.live.bean;

import java.util.List;

public class VideoCommentBean {
	public String comment_id;
	public String short_id;
	public String root_id;
	public String parent_id;
	public String reply_id;
	public String reply_nickname;
	public String reply_avatar;
	public String user_id;
	public String user_nickname;
	public String user_avatar;
	
	public String text;
	public int praise_num;
	public int add_time;
	public int praise_iden;
	public String author_iden;
	public int position;
	public int positionCount;
	public int child_sum;
	public int page = 1;

	public boolean isFirst = true;
	/**
	 * Null until assigned, in which case toString prints child=null.
	 */
	public List<VideoCommentSecondBean> child ;

	@Override
	public String toString() {
		return "VideoCommentBean{" +
				"comment_id='" + comment_id + '\'' +
				", short_id='" + short_id + '\'' +
				", root_id='" + root_id + '\'' +
				", parent_id='" + parent_id + '\'' +
				", reply_id='" + reply_id + '\'' +
				", reply_nickname='" + reply_nickname + '\'' +
				", reply_avatar='" + reply_avatar + '\'' +
				", user_id='" + user_id + '\'' +
				", user_nickname='" + user_nickname + '\'' +
				", user_avatar='" + user_avatar + '\'' +
				", text='" + text + '\'' +
				", praise_num=" + praise_num +
				", add_time=" + add_time +
				", praise_iden='" + praise_iden + '\'' +
				", author_iden='" + author_iden + '\'' +
				", child=" + child +
				'}';
	}


}
