package com.tencent.callsdk;

/**
 * Stand-in for the call SDK's call listener: a call was established or has ended.
 */
public interface ILVCallListener {

    void onCallEstablish(int callId);

    void onCallEnd(int callId, int endResult, String endInfo);
}
