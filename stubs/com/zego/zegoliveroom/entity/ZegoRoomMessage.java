package com.zego.zegoliveroom.entity;

/** Stand-in for the live SDK's room message as a member receives it. */
public class ZegoRoomMessage {
    public int messageType;
    public String content;
}
