/*
 * Lazy singleton holding one mutable link-mic state; it starts disabled, resetLinkState returns it
 * there, and callers read or write linkState directly.
 */
package unnamed;

/**
 * 直播间连麦状态。
 */
public class LiveStatusManager {
    private static LiveStatusManager instance;
    public int linkState = RoomStateConstants.LINK_MIC_STATE_DISABLED;

    public static LiveStatusManager getInstance() {
        if (instance == null) {
            instance = new LiveStatusManager();
        }
        return instance;
    }

    public void resetLinkState() {
        linkState = RoomStateConstants.LINK_MIC_STATE_DISABLED;
    }
}
