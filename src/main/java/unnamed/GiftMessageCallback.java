/*
 * Callback for sending a gift or chat message in a room.
 */
package unnamed;

import com.mm.michat.liveroom.model.ChatEntity;

/**
 * 礼物或聊天消息的发送结果：成功，或房间号、错误码和消息 id。
 */
public interface GiftMessageCallback {
    void onSuccess(ChatEntity entity);

    void onError(String roomID, int errorCode, String messageID);
}
