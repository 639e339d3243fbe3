package unnamed;

/**
 * Reports errors and call events.
 */
public class ErrorReporter {
    private static final String TAG = "ErrorReporter";

    private static ErrorReporter instance;

    public static synchronized ErrorReporter getInstance() {
        if (instance == null) {
            instance = new ErrorReporter();
        }
        return instance;
    }

    /**
     * Reports a failure the app met; it is written to the error log.
     */
    public void report(String text, String a, String b) {
        AppLogger.e(TAG, text + " " + a + " " + b);
    }
}
