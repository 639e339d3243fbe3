package com.tencent;

/** Stand-in for the IM SDK's result callback of an operation. */
public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
