/*
 * Wraps an IM SDK message and reads only its first element. A text element gives the text and a
 * *_TEXT type. Any other element is treated as custom, giving its bytes decoded as a String and a
 * *_CUSTOM type. The sender is the current user for the user's own messages and the conversation
 * peer otherwise.
 */
package com.mm.michat.chat.entity;

import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

import unnamed.UserSession;

/**
 * 一条 IM 消息，包着 IM SDK 的 TIMMessage。
 */
public class ChatMessage {
    protected TIMMessage message;

    public ChatMessage(TIMMessage message) {
        this.message = message;
    }

    public TIMMessage getMessage() {
        return message;
    }

    public String getSender() {
        // The sender of a message the user sent is read from UserSession, not from the message
        // itself.
        return message.isSelf() ? UserSession.getUserid() : message.getConversationPeer();
    }

    /**
     * 消息的摘要：文字消息为文字，自定义消息为其数据
     */
    public String getDesc() {
        TIMElem elem = message.getElement(0);
        if (elem.getType() == TIMElemType.Text) {
            return ((TIMTextElem) elem).getText();
        }
        // Any first element that is not text is cast to TIMCustomElem. Its bytes are decoded with
        // the platform's default charset, which matches the getBytes() used when CustomMessage
        // builds them.
        return new String(((TIMCustomElem) elem).getData());
    }

    public MessageType getMessageType() {
        if (message.getElement(0).getType() == TIMElemType.Text) {
            return message.isSelf() ? MessageType.SEND_TEXT : MessageType.RECEIVE_TEXT;
        }
        // The type is chosen from the first element only, like getDesc.
        return message.isSelf() ? MessageType.SEND_CUSTOM : MessageType.RECEIVE_CUSTOM;
    }

    public enum MessageType {
        SEND_TEXT, RECEIVE_TEXT, SEND_CUSTOM, RECEIVE_CUSTOM
    }
}
