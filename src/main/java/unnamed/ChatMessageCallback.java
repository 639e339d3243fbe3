/*
 * Callback for sending a C2C custom message: the sent message or an error code and text.
 */
package unnamed;

import com.mm.michat.chat.entity.ChatMessage;

/**
 * C2C 自定义消息的发送结果。
 */
public interface ChatMessageCallback {
    void onSuccess(ChatMessage chatMessage);

    void onFail(int errorCode, String desc);
}
