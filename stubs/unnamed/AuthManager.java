package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * Stand-in for the carrier one-key sign-in SDK. init keeps the app context; prefetchNumber reads
 * the device's own number (1022 when there is one, 1023 otherwise); authorize opens the page with
 * the config set, and with a prefetched number answers 1000 for the page and 1000 with a new
 * token, as if the user had accepted. Answers come on the main thread.
 */
public class AuthManager {
    public static final int CODE_PREFETCH_OK = 1022;
    public static final int CODE_PREFETCH_FAIL = 1023;
    public static final int CODE_OK = 1000;
    public static final int CODE_PAGE_FAIL = 1003;

    private static final AuthManager instance = new AuthManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private String number;
    private AuthConfig config;
    private boolean pageOpen;

    public static AuthManager getInstance() {
        return instance;
    }

    public boolean init(Context context) {
        this.context = context.getApplicationContext();
        return true;
    }

    public void prefetchNumber(final PrefetchListener listener) {
        String line = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            line = tm.getLine1Number();
        } catch (Exception e) {
            line = null;
        }
        number = line == null || line.length() < 7 ? null : line;
        final boolean found = number != null;
        final String masked = found ? number.substring(0, 3) + "****" + number.substring(number.length() - 4) : "";
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (found) {
                    listener.onResult(CODE_PREFETCH_OK, "{\"number\":\"" + masked + "\"}");
                } else {
                    listener.onResult(CODE_PREFETCH_FAIL, "no phone number on this device");
                }
            }
        });
    }

    public void setConfig(AuthConfig config) {
        this.config = config;
    }

    public void authorize(boolean autoFinish, final AuthPageListener pageListener, final AuthTokenListener tokenListener) {
        final boolean open = config != null && number != null && !pageOpen;
        pageOpen = pageOpen || open;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!open) {
                    pageListener.onPageResult(CODE_PAGE_FAIL, "auth page not opened: no config, no number or already open");
                    return;
                }
                pageListener.onPageResult(CODE_OK, config.title);
                tokenListener.onTokenResult(CODE_OK, UUID.randomUUID().toString());
            }
        });
    }

    public void quitAuthPage() {
        pageOpen = false;
    }
}
