package com.tencent;

/**
 * Stand-in for the IM SDK's conversation, working locally: a message to a named peer is addressed
 * to it and reported back to the sender's callback; a message without a peer fails.
 */
public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callback) {
        if (peer == null || peer.length() == 0 || type == null) {
            callback.onError(6014, "no peer");
            return;
        }
        msg.peer = peer;
        callback.onSuccess(msg);
    }
}
