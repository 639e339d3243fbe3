package com.tencent;

/** Stand-in for the IM SDK's message element base. */
public class TIMElem {
    public TIMElemType getType() {
        return TIMElemType.Custom;
    }
}
