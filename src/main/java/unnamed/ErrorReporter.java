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
}
