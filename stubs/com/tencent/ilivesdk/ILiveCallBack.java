package com.tencent.ilivesdk;

/**
 * Stand-in for the live SDK's result callback.
 */
public interface ILiveCallBack {

    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
