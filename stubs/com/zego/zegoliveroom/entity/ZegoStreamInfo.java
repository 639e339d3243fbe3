package com.zego.zegoliveroom.entity;

/** Stand-in for the live SDK's description of a stream published to a room. */
public class ZegoStreamInfo {
    public String streamID;
    public String userID;
}
