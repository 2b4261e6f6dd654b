package com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef;

/**
 * Stand-in for a watching member of Tencent's MLVB live-room demo module (not shipped as a
 * library): only the fields this app reads.
 */
public class AudienceInfo {
    public String userID;
    public String userName;
    public String userAvatar;

    public AudienceInfo(String userID, String userName, String userAvatar) {
        this.userID = userID;
        this.userName = userName;
        this.userAvatar = userAvatar;
    }
}
