/*
 * Carries one chat-list message: the sender's id and nickname, the text, and an int type. The type
 * is meant to be compared with the constants below.
 */
package video.live.bean;

public class LiveChatBean {
    /**
     * Type codes 1 to 6; the setter accepts any int and nothing here checks the value against
     * them.
     */
    public static final int SYSTEM = 1;
    public static final int INTO_ROOM = 2;
    public static final int ZAN = 3;
    public static final int RED_PACK = 4;
    public static final int LIVE_FOLLOW = 5;
    public static final int LIVE_SNATCH_RED = 6;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    private String userId;
    private String userNiceName;//用户昵称
    private String content;//内容
    private int type;
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserNiceName() {
        return userNiceName;
    }

    public void setUserNiceName(String userNiceName) {
        this.userNiceName = userNiceName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
