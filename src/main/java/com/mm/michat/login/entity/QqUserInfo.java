/*
 * Field names copy the profile response keys, so name-based parsing fills them.
 */
package com.mm.michat.login.entity;

/**
 * QQ user profile.
 */
public class QqUserInfo {
    public int ret;
    public String nickname;
    public String gender;
    public String figureurl_qq_2;
    public String city;
}
