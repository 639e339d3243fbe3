package com.tencent;

import android.content.Context;

import com.tencent.qalsdk.service.QalService;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the IM SDK's client, working locally in this process: its conversations answer the
 * sender's callback, and it hands the messages it receives to the registered listeners.
 */
public class TIMManager {
    private static final TIMManager instance = new TIMManager();
    private final List<TIMMessageListener> listeners = new ArrayList<TIMMessageListener>();

    public static TIMManager getInstance() {
        return instance;
    }

    /** Starts the client; the SDK's service keeps the application context. */
    public void init(Context context) {
        QalService.context = context.getApplicationContext();
    }

    public void addMessageListener(TIMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    /** Delivers messages that arrive from a peer to every registered listener. */
    public void onReceive(String fromPeer, List<TIMMessage> msgs) {
        for (TIMMessage msg : msgs) {
            msg.peer = fromPeer;
        }
        // Every listener gets the messages here whatever it returns; in the real SDK a listener
        // returning true stops them reaching later listeners.
        for (TIMMessageListener listener : new ArrayList<TIMMessageListener>(listeners)) {
            listener.onNewMessages(msgs);
        }
    }
}
