package com.tencent;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the IM SDK's message: a list of elements and the peer it goes to or comes from. */
public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<TIMElem>();
    String peer;

    public int addElement(TIMElem elem) {
        elements.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return elements.get(i);
    }

    public long getElementCount() {
        return elements.size();
    }

    public String getConversationPeer() {
        return peer;
    }
}
