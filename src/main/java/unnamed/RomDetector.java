/*
 * Reads android.os.SystemProperties.get through reflection, since that class is hidden from apps;
 * each check is true when its own property is non-empty.
 */
package unnamed;

import java.lang.reflect.Method;

/**
 * Tells the phone maker's ROM from the device's build properties: a ROM sets its own version
 * property, which other ROMs leave empty.
 */
public class RomDetector {

    private static final String KEY_EMUI_VERSION = "ro.build.version.emui";
    private static final String KEY_VIVO_VERSION = "ro.vivo.os.version";
    private static final String KEY_OPPO_VERSION = "ro.build.version.opporom";

    public static boolean isEmui() {
        return !getProp(KEY_EMUI_VERSION).isEmpty();
    }

    public static boolean isVivo() {
        return !getProp(KEY_VIVO_VERSION).isEmpty();
    }

    public static boolean isOppo() {
        return !getProp(KEY_OPPO_VERSION).isEmpty();
    }

    private static String getProp(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return "";
        }
    }
}
