/*
 * Wraps android.util.Log so that every message is dropped unless debug mode was on when the class
 * loaded; the one-argument overloads use a fixed tag named after their level.
 */
package unnamed;

import android.util.Log;

public class DebugLog {
    /**
     * The value is copied once at class initialization, so later changes to AppConfig.debugMode
     * have no effect here.
     */
    private static boolean enabled = AppConfig.debugMode;

    private static void warnImpl(String tag, String msg) {
        if (enabled) {
            Log.w(tag, msg);
        }
    }

    private static void infoImpl(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    private static void verboseImpl(String tag, String msg) {
        if (enabled) {
            Log.v(tag, msg);
        }
    }

    public static void debug(String msg) {
        // The tag is the literal "debug"; the error, info, verbose and warn overloads follow the
        // same pattern.
        debug("debug", msg);
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void error(String msg) {
        error("error", msg);
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }

    public static void info(String msg) {
        infoImpl("info", msg);

    }

    public static void verbose(String msg) {
        verboseImpl("verbose", msg);
    }

    public static void warn(String msg) {
        warnImpl("warn", msg);
    }

    public static void info(String tag, String msg) {
        infoImpl(tag, msg);
    }

    public static void warn(String tag, String msg) {
        warnImpl(tag, msg);
    }
}
