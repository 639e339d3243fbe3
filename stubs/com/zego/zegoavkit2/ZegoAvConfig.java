package com.zego.zegoavkit2;

/** Stand-in for the live SDK's capture and encode settings. */
public class ZegoAvConfig {
    private int captureWidth;
    private int captureHeight;

    public void setVideoCaptureResolution(int width, int height) {
        captureWidth = width;
        captureHeight = height;
    }

    public int getVideoCaptureResolutionWidth() {
        return captureWidth;
    }

    public int getVideoCaptureResolutionHeight() {
        return captureHeight;
    }
}
