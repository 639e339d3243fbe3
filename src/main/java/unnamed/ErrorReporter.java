package unnamed;

/**
 * Reports errors and call events.
 */
public class ErrorReporter {
    private static ErrorReporter instance;

    public static synchronized ErrorReporter getInstance() {
        if (instance == null) {
            instance = new ErrorReporter();
        }
        return instance;
    }

    /**
     * Reports the result of a live-room login, as anchor or audience; 0 is success.
     */
    public void reportLoginResult(boolean isAnchor, int errorCode) {
        AppLogger.e("ErrorReporter", "live login " + (isAnchor ? "anchor" : "audience") + " errorCode=" + errorCode);
    }
}
