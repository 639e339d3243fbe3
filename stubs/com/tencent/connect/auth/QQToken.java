package com.tencent.connect.auth;

/**
 * Stand-in for the QQ SDK's token: the app id, access token and openid of a signed-in user.
 */
public class QQToken {
    private final String appId;
    private final String accessToken;
    private final String openId;

    public QQToken(String appId, String accessToken, String openId) {
        this.appId = appId;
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
