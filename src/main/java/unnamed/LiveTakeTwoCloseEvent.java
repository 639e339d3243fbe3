/*
 * Plain event object whose two public fields are set by the constructor and read directly by
 * whoever receives it.
 */
package unnamed;

import com.mm.michat.liveroom.constants.LiveConstants;

/**
 * 关闭直播连麦的事件：userId 为接听的来电方（LIVE），或为空（NORMAL）
 */
public class LiveTakeTwoCloseEvent {

    public String userId;
    public LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE type;

    public LiveTakeTwoCloseEvent(String userId, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE type) {
        this.userId = userId;
        this.type = type;
    }
}
