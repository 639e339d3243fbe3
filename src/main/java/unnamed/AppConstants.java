/*
 * Collects app-wide constants and stored key names. The QQ, WeChat and payout ids and secrets are
 * public mutable statics. They start empty, and other code can assign them. The three loadDefault
 * methods overwrite one id/secret pair each with the app's string resources. payHost is read once,
 * when the class loads.
 */
package unnamed;

import android.content.Context;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;

/**
 * App-wide constants and the key names under which values are stored, and the keys of the outside
 * services the app signs in to. The server's system parameters set those keys; without a complete
 * pair the loadDefault methods put back the app's own defaults.
 */
public class AppConstants {
    /**
     * 支付服务器地址。A run points it at its backend with -Dmichat.payhost=http://127.0.0.1:PORT
     * (default: the app's HOST setting), or a test sets it directly.
     */
    public static String payHost = System.getProperty("michat.payhost", MiChatApplication.HOST);

    /**
     * These are key names for stored values. Writer and reader must use the same name.
     */
    public static class SpKey {
        public static final String SYS_PARAM = "sys_param";
        public static final String PERSONAL_LIST = "personal_list";
    }

    public static class Keys {
        // Read back what SysSettingsApi caches under SpKey.SYS_PARAM.
        public static final String SYS_PARAM_DATA = SpKey.SYS_PARAM;
    }

    public static class Prefs {
        public static final String giftsList = "gifts_list";
    }

    /**
     * Each id is paired with the key or secret below it, and both members of a pair are set
     * together by their loadDefault method.
     */
    public static String QQ_APP_ID = "";
    public static String QQ_APP_KEY = "";
    public static String WX_APP_ID = "";
    public static String WX_APP_SECRET = "";
    public static String WX_TIXIAN_APP_ID = "";
    public static String WX_TIXIAN_APP_SECRET = "";
    // Second part of the encoded phone key; kept empty.
    public static final String ENCODED_KEY_TAIL = "";
    // IV of the phone cipher (CryptoUtils).
    public static final String CRYPTO_IV = "0807060504030201";

    // Push services: the app's own keys at Xiaomi and OPPO.
    public static final String MI_PUSH_APP_ID = "michat-mipush-id";
    /**
     * These push-service keys are final and are never replaced by the loadDefault methods.
     */
    public static final String MI_PUSH_APP_KEY = "michat-mipush-key";
    public static final String OPPO_PUSH_APP_KEY = "michat-oppo-key";
    public static final String OPPO_PUSH_APP_SECRET = "michat-oppo-secret";

    public static void loadDefaultQQ(Context context) {
        // Both fields are replaced together, so the id and the key always come from the same
        // source.
        QQ_APP_ID = context.getString(R.string.start_qq_app_id);
        QQ_APP_KEY = context.getString(R.string.start_qq_app_key);
    }

    public static void loadDefaultWx(Context context) {
        WX_APP_ID = context.getString(R.string.start_wx_app_id);
        WX_APP_SECRET = context.getString(R.string.start_wx_app_secret);
    }

    public static void loadDefaultWxTixian(Context context) {
        WX_TIXIAN_APP_ID = context.getString(R.string.start_wx_tixian_app_id);
        WX_TIXIAN_APP_SECRET = context.getString(R.string.start_wx_tixian_app_secret);
    }
}
