package com.zego.zegoliveroom.callback.im;

import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoConversationMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoUserState;

/** Stand-in for the live SDK's listener of room members and room messages. */
public interface IZegoIMCallback {
    void onUserUpdate(ZegoUserState[] listUser, int updateType);

    void onRecvRoomMessage(String roomID, ZegoRoomMessage[] listMsg);

    void onRecvConversationMessage(String roomID, String conversationID, ZegoConversationMessage message);

    void onUpdateOnlineCount(String roomID, int onlineCount);

    void onRecvBigRoomMessage(String roomID, ZegoBigRoomMessage[] listMsg);
}
