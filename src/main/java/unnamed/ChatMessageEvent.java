package unnamed;

import com.mm.michat.chat.entity.ChatMessage;

/**
 * 收到一条聊天消息的事件
 */
public class ChatMessageEvent {

    private ChatMessage chatMessage;

    public ChatMessageEvent(ChatMessage chatMessage) {
        this.chatMessage = chatMessage;
    }

    public ChatMessage getChatMessage() {
        return chatMessage;
    }
}
