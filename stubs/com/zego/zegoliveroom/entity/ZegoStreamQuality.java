package com.zego.zegoliveroom.entity;

/** Stand-in for the live SDK's stream quality report. */
public class ZegoStreamQuality {
    public int quality;
    public double videoFPS;
    public double videoBitrate;
}
