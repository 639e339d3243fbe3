package com.tencent.av.sdk;

/**
 * Stand-in for the audio/video SDK's audio control: keeps the output mode it is set to
 * (0 earpiece, 1 speaker).
 */
public class AVAudioCtrl {

    private int audioOutputMode = 0;

    public boolean setAudioOutputMode(int mode) {
        // Only stored here; the real control switches the audio route.
        audioOutputMode = mode;
        return true;
    }
}
