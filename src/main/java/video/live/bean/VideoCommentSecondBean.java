/*
 * Holds one reply-level comment with the same identity, reply-target and praise fields as
 * VideoCommentBean, plus separate author flags for the replier and the reply target and a
 * childPosition index. Its toString text starts with the VideoCommentBean label, so log lines from
 * both types look alike, and it leaves out reply_author_iden, user_author_iden, childPosition,
 * position and positionCount.
 */
package video.live.bean;

public class VideoCommentSecondBean {
	public String comment_id;
	public String short_id;
	public String root_id;
	public String parent_id;
	public String reply_id;
	public String reply_nickname;
	public String reply_avatar;
	public int reply_author_iden;
	public String user_id;
	public String user_nickname;
	public String user_avatar;
	public int user_author_iden;
	public String text;
	public int childPosition;
	public int praise_num;
	public int add_time;
	public int praise_iden;
	public String author_iden;
	public int position;
	public int positionCount;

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
				'}';
	}
}
