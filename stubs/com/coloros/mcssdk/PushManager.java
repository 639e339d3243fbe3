package com.coloros.mcssdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.coloros.mcssdk.callback.PushCallback;

import java.lang.reflect.Method;
import java.util.UUID;

/**
 * Stand-in for OPPO's push client (a device service, plain). It is supported on a device whose
 * build properties name a ColorOS ROM. register(context, key, secret, callback) registers: with a
 * connected network it hands out a registration id of its own and answers onRegister(0, id), else
 * onRegister(code, reason). unRegister() unregisters and answers onUnRegister(0).
 */
public class PushManager {

    private static final int CODE_NO_NETWORK = -1;

    private static PushManager instance;

    private PushCallback callback;

    private String registerId;

    public static boolean isSupportPush(Context context) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            return !"".equals(get.invoke(null, "ro.build.version.opporom"));
        } catch (Exception e) {
            return false;
        }
    }

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    /**
     * Unlike the real client, which registers with the push service and answers later, this stub
     * answers at once with a random id kept until unRegister, ignoring appKey and appSecret.
     */
    public void register(Context context, String appKey, String appSecret, PushCallback callback) {
        this.callback = callback;
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            callback.onRegister(CODE_NO_NETWORK, "no network");
            return;
        }
        if (registerId == null) {
            registerId = UUID.randomUUID().toString().replace("-", "");
        }
        callback.onRegister(0, registerId);
    }

    public void unRegister() {
        registerId = null;
        if (callback != null) {
            callback.onUnRegister(0);
        }
    }
}
