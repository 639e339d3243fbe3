package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.reflect.Method;
import java.util.UUID;

/**
 * Stand-in for OPPO's push client, under the name the app uses (a device service, plain). It is
 * supported on a device whose build properties name a ColorOS ROM. a(context, key, secret,
 * callback) registers: with a connected network it hands out a registration id of its own and
 * answers w(0, id), else w(code, reason). lt() unregisters and answers dq(0).
 */
public class avn {

    private static final int CODE_NO_NETWORK = -1;

    private static avn instance;

    private awh callback;

    private String registerId;

    public static boolean I(Context context) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            return !"".equals(get.invoke(null, "ro.build.version.opporom"));
        } catch (Exception e) {
            return false;
        }
    }

    public static synchronized avn a() {
        if (instance == null) {
            instance = new avn();
        }
        return instance;
    }

    public void a(Context context, String appKey, String appSecret, awh callback) {
        this.callback = callback;
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            callback.w(CODE_NO_NETWORK, "no network");
            return;
        }
        if (registerId == null) {
            registerId = UUID.randomUUID().toString().replace("-", "");
        }
        callback.w(0, registerId);
    }

    public void lt() {
        registerId = null;
        if (callback != null) {
            callback.dq(0);
        }
    }
}
