package com.huawei.android.pushagent;

import android.content.Context;

/**
 * Stand-in for Huawei's push agent (a device service, plain): it talks to no service and only
 * keeps what it is told, whether a token was asked for and the token last deregistered. It hands
 * out no token, as nothing in the app takes one from it.
 */
public class PushManager {

    public static boolean tokenRequested;

    public static String deregisteredToken;

    public static void requestToken(Context context) {
        // Only a flag is set here; the real agent asks Huawei's push service for a token.
        tokenRequested = true;
    }

    public static void deregisterToken(Context context, String token) {
        tokenRequested = false;
        deregisteredToken = token;
    }
}
