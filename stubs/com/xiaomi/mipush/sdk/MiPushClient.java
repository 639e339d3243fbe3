package com.xiaomi.mipush.sdk;

import android.content.Context;

/**
 * Stand-in for Xiaomi's MiPush client (a device service, plain): it talks to no service and only
 * keeps what it is told, the app id and key it was registered with, until unregistered.
 */
public class MiPushClient {

    public static String appId;

    public static String appKey;

    public static void registerPush(Context context, String appId, String appKey) {
        // Only stored; real MiPush registers with Xiaomi's service and reports back to the app's
        // receiver.
        MiPushClient.appId = appId;
        MiPushClient.appKey = appKey;
    }

    public static void unregisterPush(Context context) {
        appId = null;
        appKey = null;
    }
}
