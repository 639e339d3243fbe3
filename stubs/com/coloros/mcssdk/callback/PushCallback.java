package com.coloros.mcssdk.callback;

import com.coloros.mcssdk.mode.SubscribeResult;

import java.util.List;

/**
 * Stand-in for OPPO's push callback: onRegister answers a registration, onUnRegister an
 * unregistration; the rest answer tag, alias, status and push-time requests.
 */
public interface PushCallback {

    void onRegister(int code, String registerId);

    void onUnRegister(int code);

    void onSetTags(int code, List<SubscribeResult> list);

    void onUnsetTags(int code, List<SubscribeResult> list);

    void onGetTags(int code, List<SubscribeResult> list);

    void onGetAliases(int code, List<SubscribeResult> list);

    void onSetAliases(int code, List<SubscribeResult> list);

    void onUnsetAliases(int code, List<SubscribeResult> list);

    void onSetPushTime(int code, String result);

    void onGetPushStatus(int code, int status);

    void onGetNotificationStatus(int code, int status);
}
