/*
 * Singleton over the call SDK for placing, answering, rejecting and ending calls, and for the
 * ringback tone. Creating the instance registers it as the SDK's call listener and marks the SDK
 * initialized. SDK establish and end callbacks become TIMCallStateEvent posts on EventBus, with
 * type 3 for established and 4 for ended. Every action that ends ringing calls stopRing first, so
 * at most one ToneGenerator is alive at a time.
 */
package unnamed;

import android.media.AudioManager;
import android.media.ToneGenerator;

import com.tencent.callsdk.ILVCallListener;
import com.tencent.callsdk.ILVCallManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 音视频通话管理：拨打、接听、拒接、挂断、免提和铃声，通话SDK的接通与结束以 TIMCallStateEvent 发出
 */
public class CallManager implements ILVCallListener {

    private static final String TAG = CallManager.class.getSimpleName();
    private static CallManager instance;
    private ToneGenerator ringTone;

    private CallManager() {
        // Registering in the constructor means the SDK callbacks below arrive only after
        // getInstance has been called once.
        ILVCallManager.getInstance().addCallListener(this);
        CallSdkStatus.initialized = true;
    }

    public static synchronized CallManager getInstance() {
        if (instance == null) {
            instance = new CallManager();
        }
        return instance;
    }

    /**
     * 拨打电话
     *
     * @return 通话id，失败为 -1
     */
    public int makeCall(AudioManager audioManager, String userId, int callType, float frameRate, float bitRate,
                        String inMode, String calledTips) {
        // Audio is switched to communication mode before the call starts.
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        String customParam = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("inmode", inMode);
            jsonObject.put("calledTips", calledTips);
            // If building the JSON fails, customParam stays empty and the call still goes out.
            customParam = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ILVCallManager.getInstance().setVideoParam(frameRate, bitRate);
        int callId = ILVCallManager.getInstance().makeCall(userId, callType, customParam);
        // Ringing starts only when the SDK accepted the call; -1 means it did not.
        if (callId != -1) {
            startRing();
        }
        AppLogger.d(TAG, "makeCall " + userId + " callId = " + callId);
        return callId;
    }

    public void acceptCall(int callId, String hostId, int callType, float frameRate, float bitRate) {
        stopRing();
        ILVCallManager.getInstance().setVideoParam(frameRate, bitRate);
        ILVCallManager.getInstance().acceptCall(callId, hostId, callType);
    }

    public void rejectCall(int callId) {
        stopRing();
        ILVCallManager.getInstance().rejectCall(callId);
    }

    public void endCall(int callId) {
        stopRing();
        ILVCallManager.getInstance().endCall(callId);
    }

    /**
     * 挂断电话，force 时通话SDK已不认这通电话也按结束处理（如心跳超时）
     */
    public void hangupCall(int callId, boolean force) {
        stopRing();
        // A non-zero result from endCall with force set still posts an ended event, so listeners
        // close the call even when the SDK no longer knows it.
        if (ILVCallManager.getInstance().endCall(callId) != 0 && force) {
            EventBus.getDefault().post(new TIMCallStateEvent(4, callId, ILVCallManager.END_HANGUP));
        }
    }

    public void setSpeakerMode(AudioManager audioManager, boolean speakerOn, boolean established) {
        audioManager.setSpeakerphoneOn(speakerOn);
        // The system speakerphone is always set. The SDK's own speaker is set only once the call
        // is established.
        if (established) {
            ILVCallManager.getInstance().enableSpeaker(speakerOn);
        }
    }

    void startRing() {
        // Stops any earlier tone first so its generator is released before a new one replaces it.
        stopRing();
        // The volume is 80 on ToneGenerator's 0 to 100 scale, on the voice-call stream.
        ringTone = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, 80);
        ringTone.startTone(ToneGenerator.TONE_SUP_RINGTONE);
    }

    public void stopRing() {
        // Safe to call repeatedly; after the first call ringTone is null and nothing happens.
        if (ringTone != null) {
            ringTone.stopTone();
            ringTone.release();
            ringTone = null;
        }
    }

    @Override
    public void onCallEstablish(int callId) {
        stopRing();
        EventBus.getDefault().post(new TIMCallStateEvent(3, callId, 0));
    }

    @Override
    public void onCallEnd(int callId, int endResult, String endInfo) {
        stopRing();
        // endResult from the SDK is passed through as the event's third value.
        EventBus.getDefault().post(new TIMCallStateEvent(4, callId, endResult));
    }
}
