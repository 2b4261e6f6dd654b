// Stand-in for the Tencent QQ open SDK (QQ sign-in), which no registry here serves: a plain stand-in, only the members this app calls.
package com.tencent.connect.auth;

/** The signed-in QQ user: open id and access token. */
public class QQToken {
    private final String openId;
    private final String accessToken;

    public QQToken(String openId, String accessToken) {
        this.openId = openId;
        this.accessToken = accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
