/*
 * The public token field is set by the constructor and read directly by the receiver.
 */
package unnamed;

/**
 * Event-bus event carrying the push token a vendor's push service handed out.
 */
public class PushTokenEvent {

    public String token;

    public PushTokenEvent(String token) {
        this.token = token;
    }
}
