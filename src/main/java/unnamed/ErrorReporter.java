/*
 * Lazily created singleton that turns error reports and call events into log lines through
 * AppLogger. Plain events go to the error log under this class's tag. SDK codes, server statuses
 * and three-part failures go through AppLogger.error as one joined line. Nothing here sends data
 * elsewhere.
 */
package unnamed;

/**
 * Reports errors and call events.
 */
public class ErrorReporter {
    public static final String LIVE_CALL_ACCEPT = "live_call_accept";
    private static final String TAG = "ErrorReporter";
    private static ErrorReporter instance;

    public static synchronized ErrorReporter getInstance() {
        if (instance == null) {
            instance = new ErrorReporter();
        }
        return instance;
    }

    public void report(String event) {
        AppLogger.e(TAG, event);
    }

    public void reportCallError() {
        report("call_error");
    }

    /**
     * @param callerId 主叫
     * @param calleeId 被叫
     * @param reason   挂断原因
     * @param type     挂断类型
     */
    public void reportHangup(String callerId, String calleeId, String callId, String reason, String type) {
        // All five values go into one line in a fixed order, with the reason last.
        report("hangup caller=" + callerId + " callee=" + calleeId + " callId=" + callId + " type=" + type + " " + reason);
    }

    /**
     * An SDK answered code with result while doing what.
     */
    public void report(int code, String result, String what) {
        AppLogger.error(what + " code=" + code + " result=" + result);
    }

    /**
     * A service answered an error status with its description.
     */
    public void reportServerError(int status, String desc) {
        AppLogger.error("server error status=" + status + " desc=" + desc);
    }

    /**
     * Reports a failure the app met; it is written to the error log.
     */
    public void report(String text, String a, String b) {
        // The three parts are joined with single spaces.
        AppLogger.error(text + " " + a + " " + b);
    }

    /**
     * Reports the result of a live-room login, as anchor or audience; 0 is success.
     */
    public void reportLoginResult(boolean isAnchor, int errorCode) {
        AppLogger.e(TAG, "live login " + (isAnchor ? "anchor" : "audience") + " errorCode=" + errorCode);
    }
}
