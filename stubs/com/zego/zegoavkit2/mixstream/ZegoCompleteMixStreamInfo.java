package com.zego.zegoavkit2.mixstream;

/** Stand-in for the live SDK's mix request: the inputs and the output stream. */
public class ZegoCompleteMixStreamInfo {
    public ZegoMixStreamInfo[] inputStreamList;
    public String outputStreamId;
    public boolean outputIsUrl;
    public int outputWidth;
    public int outputHeight;
    public int outputFps;
    public int outputBitrate;
    public int outputBackgroundColor;
}
