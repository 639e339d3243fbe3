package com.tencent.ilivesdk;

import com.tencent.av.sdk.AVAudioCtrl;
import com.tencent.av.sdk.AVVideoCtrl;

/**
 * Stand-in for the live SDK entry: hands out its audio and video controls.
 */
public class ILiveSDK {

    private static final ILiveSDK instance = new ILiveSDK();

    private final AVAudioCtrl avAudioCtrl = new AVAudioCtrl();
    private final AVVideoCtrl avVideoCtrl = new AVVideoCtrl();

    public static ILiveSDK getInstance() {
        return instance;
    }

    public AVAudioCtrl getAvAudioCtrl() {
        return avAudioCtrl;
    }

    public AVVideoCtrl getAvVideoCtrl() {
        return avVideoCtrl;
    }
}
