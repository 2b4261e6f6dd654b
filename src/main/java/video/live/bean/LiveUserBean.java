/*
 * Plain holder for a user's id, name, avatar, sex, room and timestamp.
 */
package video.live.bean;

public class LiveUserBean {
    public String userID;
    public String userName;
    public String userAvatar;
    public String sex;
    public String roomID;
    public long timestamp;
}
