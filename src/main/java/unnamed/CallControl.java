/*
 * Holds in-call control state and pushes each change to the call SDK. Mute and camera on/off are
 * sent to the SDK as they change. Turning the camera off also pauses the video root view, and
 * turning it on resumes it. The speaker flag is only recorded here.
 */
package unnamed;

import com.tencent.callsdk.ILVCallManager;
import com.tencent.ilivesdk.view.AVRootView;

/**
 * 通话中的控制状态：免提、静音、摄像头
 */
public class CallControl {

    public boolean muted = false;
    public int curCameraId = 0;
    private boolean speakerOn = false;
    private boolean cameraEnable = true;
    private AVRootView avRootView;

    public CallControl(AVRootView avRootView) {
        this.avRootView = avRootView;
    }

    public boolean isSpeakerOn() {
        return speakerOn;
    }

    public void setSpeakerOn(boolean speakerOn) {
        // Only records the flag; no audio routing changes here.
        this.speakerOn = speakerOn;
    }

    public void toggleMute() {
        muted = !muted;
        ILVCallManager.getInstance().enableMic(!muted);
    }

    public void switchCamera() {
        // Flips between camera ids 0 and 1, for example 0 becomes 1 and 1 becomes 0.
        curCameraId = 1 - curCameraId;
        ILVCallManager.getInstance().switchCamera(curCameraId);
    }

    public boolean isCameraEnable() {
        return cameraEnable;
    }

    public void setCameraEnable(boolean enable) {
        cameraEnable = enable;
        ILVCallManager.getInstance().enableCamera(curCameraId, enable);
        if (enable) {
            avRootView.onResume();
        } else {
            avRootView.onPause();
        }
    }
}
