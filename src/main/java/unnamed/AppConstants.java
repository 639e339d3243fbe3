package unnamed;

import com.mm.michat.app.MiChatApplication;

/**
 * App-wide constants and the key names under which values are stored.
 */
public class AppConstants {
    /**
     * 支付服务器地址。A run points it at its backend with -Dmichat.payhost=http://127.0.0.1:PORT
     * (default: the app's HOST setting), or a test sets it directly.
     */
    public static String payHost = System.getProperty("michat.payhost", MiChatApplication.HOST);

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
}
