package com.tencent.callsdk;

/**
 * Stand-in for the call SDK's incoming-call notice: who invites and the user info sent along.
 */
public class ILVIncomingNotification {

    private final String sponsorId;
    private final String userInfo;

    public ILVIncomingNotification(String sponsorId, String userInfo) {
        this.sponsorId = sponsorId;
        this.userInfo = userInfo;
    }

    public String getSponsorId() {
        return sponsorId;
    }

    public String getUserInfo() {
        return userInfo;
    }
}
