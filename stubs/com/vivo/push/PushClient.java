package com.vivo.push;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.reflect.Method;
import java.util.UUID;

/**
 * Stand-in for vivo's push client (a device service, plain). It is supported on a device whose
 * build properties name a vivo ROM; turning push on needs initialize() and a connected network,
 * and hands out a registration id of its own that stays until push is turned off.
 */
public class PushClient {

    /** State answered when push cannot be switched: not initialised or no network. */
    private static final int STATE_FAILED = 1;

    private static PushClient instance;

    private Context context;

    private boolean initialized;

    private String regId;

    /** The client works with the context it was last handed. */
    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient();
        }
        instance.context = context;
        return instance;
    }

    public boolean isSupport() {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            return !"".equals(get.invoke(null, "ro.vivo.os.version"));
        } catch (Exception e) {
            return false;
        }
    }

    public void initialize() {
        initialized = true;
    }

    public void turnOnPush(IPushActionListener listener) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (!initialized || network == null || !network.isConnected()) {
            listener.onStateChanged(STATE_FAILED);
            return;
        }
        // The id is made locally from a random UUID and the listener is answered at once; the real
        // client gets its id from vivo's push server.
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
        }
        listener.onStateChanged(0);
    }

    public void turnOffPush(IPushActionListener listener) {
        regId = null;
        listener.onStateChanged(0);
    }

    public String getRegId() {
        return regId;
    }
}
