/*
 * Pairs an image URL with a like count, both set in the constructor.
 */
package video.live.bean;

public class VideoLikeBean {
	public String img_url;
	public int likeAmount;

	public VideoLikeBean(String img_url, int likeAmount) {
		this.img_url = img_url;
		this.likeAmount = likeAmount;
	}
}
