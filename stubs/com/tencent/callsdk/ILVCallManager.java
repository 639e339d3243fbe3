package com.tencent.callsdk;

import android.os.Handler;
import android.os.Looper;

import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.view.AVRootView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the call SDK's call manager, a plain local call engine without media: a made or
 * accepted call is established and an ended or rejected call ends, each told to the listeners
 * on the main thread. It keeps the camera, microphone and speaker states it is given.
 */
public class ILVCallManager {

    public static final int END_HANGUP = 1;
    public static final int END_REJECT = 2;

    private static final ILVCallManager instance = new ILVCallManager();

    private final List<ILVCallListener> listeners = new ArrayList<>();
    private final Map<Integer, String> calls = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int nextCallId = 1;
    private int curCameraId = 0;
    private boolean cameraEnabled = false;
    private boolean micEnabled = true;
    private boolean speakerEnabled = false;
    private float frameRate;
    private float bitRate;
    private AVRootView avRootView;

    public static ILVCallManager getInstance() {
        return instance;
    }

    public void addCallListener(ILVCallListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void initAvView(AVRootView view) {
        avRootView = view;
    }

    public void setVideoParam(float frameRate, float bitRate) {
        this.frameRate = frameRate;
        this.bitRate = bitRate;
    }

    /** @return the new call id, or -1 when nobody is logged in or there is no one to call */
    public int makeCall(String toUserId, int callType, String customParam) {
        String myId = ILiveLoginManager.getInstance().getMyUserId();
        if (myId == null || myId.length() == 0 || toUserId == null || toUserId.length() == 0) {
            return -1;
        }
        int callId = nextCallId++;
        calls.put(callId, toUserId);
        // The call is established at once with no callee taking part; the real manager invites the
        // callee and waits for an answer.
        notifyEstablished(callId);
        return callId;
    }

    public int acceptCall(int callId, String sponsorId, int callType) {
        calls.put(callId, sponsorId);
        notifyEstablished(callId);
        return 0;
    }

    /**
     * An incoming call that was never accepted is not in calls, so rejecting it here returns -1
     * and tells no listener; the real manager declines the invitation.
     */
    public int rejectCall(int callId) {
        return finish(callId, END_REJECT);
    }

    public int endCall(int callId) {
        return finish(callId, END_HANGUP);
    }

    /**
     * Mic, speaker and camera settings are only stored here; the real manager switches the
     * devices.
     */
    public void enableMic(boolean enable) {
        micEnabled = enable;
    }

    public void enableSpeaker(boolean enable) {
        speakerEnabled = enable;
    }

    public int switchCamera(int cameraId) {
        curCameraId = cameraId;
        return 0;
    }

    public int enableCamera(int cameraId, boolean enable) {
        curCameraId = cameraId;
        cameraEnabled = enable;
        return 0;
    }

    public int getCurCameraId() {
        return curCameraId;
    }

    public void onResume() {
        if (avRootView != null) {
            avRootView.onResume();
        }
    }

    public void onPause() {
        if (avRootView != null) {
            avRootView.onPause();
        }
    }

    private void notifyEstablished(final int callId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!calls.containsKey(callId)) {
                    return;
                }
                if (avRootView != null) {
                    avRootView.getViewByIndex(0).setIdentifier(ILiveLoginManager.getInstance().getMyUserId());
                    avRootView.getViewByIndex(1).setIdentifier(calls.get(callId));
                }
                for (ILVCallListener listener : new ArrayList<>(listeners)) {
                    listener.onCallEstablish(callId);
                }
            }
        });
    }

    private int finish(final int callId, final int endResult) {
        if (calls.remove(callId) == null) {
            return -1;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (ILVCallListener listener : new ArrayList<>(listeners)) {
                    listener.onCallEnd(callId, endResult, "");
                }
            }
        });
        return 0;
    }
}
