package com.tencent;

/** Stand-in for the IM SDK's conversation kinds; only one-to-one chat is used here. */
public enum TIMConversationType {
    C2C
}
