/*
 * The fields of a server alert message.
 */
package unnamed;

/**
 * A server alert, as the screens parse it with gson.
 */
public class AlertBean {
    public String message;
    // The contact that the alert's contact button opens a chat with.
    public String tl;
}
