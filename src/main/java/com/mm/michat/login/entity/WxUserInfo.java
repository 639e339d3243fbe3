/*
 * Three profile values whose field names copy the response keys.
 */
package com.mm.michat.login.entity;

/**
 * WeChat user profile.
 */
public class WxUserInfo {
    public String nickname;
    public String city;
    public String headimgurl;
}
