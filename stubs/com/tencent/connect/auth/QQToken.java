package com.tencent.connect.auth;

/**
 * Stand-in for the QQ SDK's token: the access token and openid of a signed-in user.
 */
public class QQToken {
    private final String accessToken;
    private final String openId;

    public QQToken(String accessToken, String openId) {
        this.accessToken = accessToken;
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenId() {
        return openId;
    }
}
