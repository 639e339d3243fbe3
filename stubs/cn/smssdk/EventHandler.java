package cn.smssdk;

/**
 * Stand-in for the SMS verification SDK's event handler: receives the SDK's events, the event
 * kind, -1 as the result for success, and the data (a Throwable on failure). It is called off the
 * main thread.
 */
public abstract class EventHandler {
    public abstract void afterEvent(int event, int result, Object data);
}
