package com.zego.zegoliveroom.callback.im;

/** Stand-in for the live SDK's answer to a room message send. */
public interface IZegoRoomMessageCallback {
    void onSendRoomMessage(int errorCode, String roomID, long messageID);
}
