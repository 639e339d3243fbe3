package com.tencent;

import java.util.List;

/** Stand-in for the IM SDK's listener of incoming messages. */
public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> list);
}
