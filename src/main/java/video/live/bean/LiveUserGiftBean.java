/*
 * Pairs a user_id with an avatar string.
 */
package video.live.bean;

public class LiveUserGiftBean {
    public String user_id;
    public String avatar;
}
