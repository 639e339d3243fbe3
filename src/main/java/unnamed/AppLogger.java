/*
 * Sends all app logging to DebugLog. The overloads without a tag use "MiChat". debug, info and
 * error with a single argument use DebugLog's own one-argument forms.
 */
package unnamed;

/**
 * The app's log calls, handed on to DebugLog.
 */
public class AppLogger {
    private static final String TAG = "MiChat";

    public static void log(String msg) {
        DebugLog.debug(TAG, msg);
    }

    public static void d(String msg) {
        DebugLog.debug(TAG, msg);
    }

    public static void d(Object msg) {
        // String.valueOf turns a null object into the text "null" instead of throwing.
        DebugLog.debug(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        DebugLog.debug(tag, msg);
    }

    public static void e(String msg) {
        DebugLog.error(TAG, msg);
    }

    public static void e(String tag, String msg) {
        DebugLog.error(tag, msg);
    }

    public static void debug(String msg) {
        // This goes to DebugLog's one-argument debug form, not through the "MiChat" tag.
        DebugLog.debug(msg);
    }

    public static void debug(String tag, String msg) {
        DebugLog.debug(tag, msg);
    }

    public static void info(String msg) {
        DebugLog.info(msg);
    }

    public static void error(String msg) {
        DebugLog.error(msg);
    }
}
