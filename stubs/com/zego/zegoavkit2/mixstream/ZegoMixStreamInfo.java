package com.zego.zegoavkit2.mixstream;

/** Stand-in for the live SDK's mixer input: a stream and its place in the mixed picture. */
public class ZegoMixStreamInfo {
    public String streamID;
    public int contentControl;
    public int left;
    public int top;
    public int right;
    public int bottom;
}
