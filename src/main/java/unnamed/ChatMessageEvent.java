/*
 * EventBus payload for one received chat message.
 */
package unnamed;

import com.mm.michat.chat.entity.ChatMessage;

/**
 * 收到一条聊天消息的事件
 */
public class ChatMessageEvent {

    public ChatMessage chatMessage;

    public ChatMessage getChatMessage() {
        return chatMessage;
    }
}
