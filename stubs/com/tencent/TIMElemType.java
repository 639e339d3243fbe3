package com.tencent;

/** Stand-in for the IM SDK's element kinds. */
public enum TIMElemType {
    Custom
}
