/*
 * Id of the current call, shared app-wide.
 */
package unnamed;

/**
 * 当前通话的id
 */
public class CallSession {

    public static int currentCallId = 0;
}
