package com.tencent.ilivesdk.core;

import unnamed.UserSession;

/**
 * Stand-in for the live SDK's login manager: the SDK session is the app's stored session,
 * so the own id is the user id that the session keeps.
 */
public class ILiveLoginManager {

    private static final ILiveLoginManager instance = new ILiveLoginManager();

    public static ILiveLoginManager getInstance() {
        return instance;
    }

    public String getMyUserId() {
        return UserSession.getUserid();
    }
}
