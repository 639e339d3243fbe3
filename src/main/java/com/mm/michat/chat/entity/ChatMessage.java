package com.mm.michat.chat.entity;

import com.tencent.TIMMessage;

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
}
