/*
 * Sends messages in one IM conversation chosen by peer id and type. The conversation is looked up
 * once when the object is built. On success the caller gets back its own ChatMessage, not the
 * message object the SDK returns. On error it gets the SDK's code and description.
 */
package unnamed;

import com.mm.michat.chat.entity.ChatMessage;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

/**
 * 与一个用户的会话：通过 IM 客户端发消息，成功时回调发出的 ChatMessage。
 */
public class C2CConversation {
    private final TIMConversation conversation;

    public C2CConversation(String identify, TIMConversationType type) {
        conversation = TIMManager.getInstance().getConversation(type, identify);
    }

    public void sendMessage(final ChatMessage message, final ResultCallback callback) {
        conversation.sendMessage(message.getMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                callback.onFail(code, desc);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                callback.onSuccess(message);
            }
        });
    }
}
