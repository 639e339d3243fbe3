/*
 * Gson fills it: SerializedName maps the access_token key onto accessToken, while openid matches
 * its key as named.
 */
package com.mm.michat.login.entity;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat's answer to a code exchange: the access token and the user's openid.
 */
public class WxOpenInfo {
    @SerializedName("access_token")
    public String accessToken;
    public String openid;
}
