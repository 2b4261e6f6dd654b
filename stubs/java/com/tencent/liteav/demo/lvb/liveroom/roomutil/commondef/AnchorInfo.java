package com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef;

/**
 * Stand-in for a pushing member (room anchor or link-mic guest) of Tencent's MLVB live-room demo
 * module (not shipped as a library): only the fields this app reads.
 */
public class AnchorInfo {
    public String userID;
    public String userName;
    public String userAvatar;
    public String sex;
    /** Low-latency play url of this member's stream. */
    public String accelerateURL;

    public AnchorInfo() {
    }

    public AnchorInfo(String userID, String userName, String userAvatar, String sex, String accelerateURL) {
        this.userID = userID;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.sex = sex;
        this.accelerateURL = accelerateURL;
    }

    @Override
    public String toString() {
        return "AnchorInfo{userID='" + userID + "', userName='" + userName + "', userAvatar='" + userAvatar
                + "', sex='" + sex + "', accelerateURL='" + accelerateURL + "'}";
    }
}
