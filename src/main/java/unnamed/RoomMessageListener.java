/*
 * One listener for a live room built on the Zego SDK types, split by role: anchor and audience
 * each get their own login success and failure callbacks, carrying the error code and the room's
 * current streams. The remaining methods pass on membership changes with their update type, room,
 * conversation and big-room messages, connection events for a room id, and the publish state of a
 * stream id.
 */
package unnamed;

import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoConversationMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUserState;

import java.util.HashMap;

/**
 * 直播间事件监听：登录结果、房间连接、成员和消息、推流状态。
 */
public interface RoomMessageListener {
    void onAnchorLoginSuccess(int errorCode, ZegoStreamInfo[] streamInfos);

    void onAudienceLoginSuccess(int errorCode, ZegoStreamInfo[] streamInfos);

    void onAnchorLoginFailed(int errorCode, ZegoStreamInfo[] streamInfos);

    void onAudienceLoginFailed(int errorCode, ZegoStreamInfo[] streamInfos);

    void onUserUpdate(ZegoUserState[] listUser, int updateType);

    void onRecvRoomMessage(String roomId, ZegoRoomMessage[] roomMessageList);

    void onRecvConversationMessage(String roomId, String conversationId, ZegoConversationMessage message);

    void onRecvBigRoomMessage(String roomId, ZegoBigRoomMessage[] messages);

    void onKickOut(int reason, String roomId);

    void onDisconnect(int errorCode, String roomId);

    void onReconnect(int errorCode, String roomId);

    void onTempBroken(int errorCode, String roomId);

    void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> streamInfo);
}
