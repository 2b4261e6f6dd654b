/*
 * Immutable holder of the logged-in user's session. The short constructor sets only uid, group_id
 * and token and leaves the profile fields null; the long one adds avatar, name, is_forver and
 * shortLiveIden. No value changes after construction.
 */
package com.pelvarel.main.bean;

/**
 * The logged-in user's session: uid, group_id, token and profile basics.
 */
public class UserBean {
    private String uid;
    private String group_id;
    private String token;
    private String avatar;
    private String name;
    private String is_forver;
    private String shortLiveIden;

    public UserBean(String uid, String group_id, String token) {
        this.uid = uid;
        this.group_id = group_id;
        this.token = token;
    }

    public UserBean(String uid, String group_id, String token, String avatar, String name, String is_forver, String shortLiveIden) {
        // Chains to the short constructor so the three session fields are assigned in one place
        // only.
        this(uid, group_id, token);
        this.avatar = avatar;
        this.name = name;
        this.is_forver = is_forver;
        this.shortLiveIden = shortLiveIden;
    }

    public String getUid() {
        return uid;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getToken() {
        return token;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getIs_forver() {
        return is_forver;
    }

    public String getShortLiveIden() {
        return shortLiveIden;
    }
}
