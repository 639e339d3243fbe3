/*
 * Carries the authorisation code as a value that cannot change after construction. The nested
 * empty class is a separate event type with no data.
 */
package unnamed;

/**
 * Event-bus event with the code WeChat hands back after the user allows the login;
 * WxCancelEvent tells that the user cancelled it.
 */
public class WxCodeEvent {
    private String code;

    public WxCodeEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public static class WxCancelEvent {
    }
}
