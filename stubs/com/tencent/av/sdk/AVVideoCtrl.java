package com.tencent.av.sdk;

/**
 * Stand-in for the audio/video SDK's video control: keeps the listener that gets each camera
 * frame before preview. There is no camera here, so no frame arrives.
 */
public class AVVideoCtrl {

    private AfterPreviewListener afterPreviewListener;

    public boolean setAfterPreviewListener(AfterPreviewListener listener) {
        afterPreviewListener = listener;
        return true;
    }

    public interface AfterPreviewListener {
        void onFrameReceive(VideoFrame videoFrame);
    }

    public static class VideoFrame {
        public byte[] data;
        public int width;
        public int height;
        public int rotate;
    }
}
