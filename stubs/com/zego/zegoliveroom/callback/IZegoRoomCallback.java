package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

/** Stand-in for the live SDK's room listener (connection and stream changes). */
public interface IZegoRoomCallback {
    void onKickOut(int reason, String roomID);

    void onDisconnect(int errorCode, String roomID);

    void onReconnect(int errorCode, String roomID);

    void onTempBroken(int errorCode, String roomID);

    void onStreamUpdated(int type, ZegoStreamInfo[] listStream, String roomID);

    void onStreamExtraInfoUpdated(ZegoStreamInfo[] listStream, String roomID);

    void onRecvCustomCommand(String userID, String userName, String content, String roomID);
}
