package com.zego.zegoliveroom.entity;

/** Stand-in for the live SDK's room message as a member receives it. */
public class ZegoRoomMessage {
    public long messageID;
    public int messageType;
    public String fromUserID;
    public String content;
}
