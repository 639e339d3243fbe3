package unnamed;

/**
 * A server alert, as the screens parse it with gson.
 */
public class AlertBean {
}
