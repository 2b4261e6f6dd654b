package com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef;

/**
 * Stand-in for the login data of Tencent's MLVB live-room demo module (not shipped as a library):
 * only the fields this app sets.
 */
public class LoginInfo {
    public long sdkAppID;
    public String userID;
    public String userSig;
    public String userName;
    public String userAvatar;
    public String sex;
}
