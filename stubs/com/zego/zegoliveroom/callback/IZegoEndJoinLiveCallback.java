package com.zego.zegoliveroom.callback;

/** Stand-in for the live SDK's answer to ending a member's join-live. */
public interface IZegoEndJoinLiveCallback {
    void onEndJoinLive(int result, String roomID);
}
