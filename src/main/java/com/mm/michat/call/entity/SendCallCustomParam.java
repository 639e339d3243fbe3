package com.mm.michat.call.entity;

/**
 * 通话邀请带的用户信息（MakeUserInfo / AcceptUserInfo 的 json）
 */
public class SendCallCustomParam {

    public String nickname;
    public String headpho;
}
