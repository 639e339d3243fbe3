package unnamed;

/**
 * Receives the SMS service's events: the event kind, -1 as the result for success, and the data
 * (a Throwable on failure). It is called off the main thread.
 */
public interface SmsCallback {
    void onEvent(int event, int result, Object data);
}
