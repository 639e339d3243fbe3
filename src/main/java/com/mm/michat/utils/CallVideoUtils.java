/*
 * Call state lives in public statics that any screen reads and writes. A lazily created singleton
 * owns two java.util.Timer threads, one for the call clock and one for the heartbeat. Each start
 * method first stops its own earlier timer, so repeated starts never leave two timers running.
 * Every event is posted from a timer thread or a network callback, not from the main thread.
 */
package com.mm.michat.utils;

import android.app.Dialog;

import com.mm.michat.app.MiChatApplication;

import org.greenrobot.eventbus.EventBus;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import unnamed.BaseApiModel;
import unnamed.CallEvent;
import unnamed.CallHeartEvent;
import unnamed.HttpRequestFactory;
import unnamed.ResponseCallback;
import unnamed.ToastUtil;

/**
 * 视频通话的共享状态（最小化后回到通话时沿用），通话计时和通话心跳（每 10 秒问一次服务器，结果以 CallHeartEvent 发出）
 */
public class CallVideoUtils extends BaseApiModel {

    public static final String FLOAT_TYPE_KEY = "float_type";

    public static int audioMode = 0;
    public static int callDirection = -1;
    public static int callId = 0;
    public static int cameraId = 0;
    public static String friendId = "";
    /** 通话时长（毫秒） */
    public static long callDuration = 0;
    public static long currentTime = 0;
    public static long lastHeartbeatTime = 0;
    public static boolean isFloatWindow = false;
    public static boolean isHeartbeatOk = false;
    public static boolean isMuted = false;
    public static boolean isRemoteCameraClosed = false;
    public static boolean isSpeakerOn = false;
    public static Dialog tipDialog = null;

    private static CallVideoUtils instance;
    private Timer callTimer;
    private Timer heartbeatTimer;

    /**
     * synchronized so that two threads calling at once still get the same single instance.
     */
    public static synchronized CallVideoUtils getInstance() {
        if (instance == null) {
            instance = new CallVideoUtils();
        }
        return instance;
    }

    /**
     * 从 0 开始每秒发出通话时长 CallEvent(3, callDuration)
     */
    public void startCallTimer() {
        // Cancels any running clock first and then resets the count, so a restart always counts
        // from zero.
        stopCallTimer();
        callDuration = 0;
        callTimer = new Timer();
        callTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Counts ticks, not elapsed wall time: after five ticks callDuration is 5000
                // whatever the real delay was. currentTime records the wall clock at the latest
                // tick.
                callDuration += 1000;
                currentTime = System.currentTimeMillis();
                EventBus.getDefault().post(new CallEvent(3, callDuration));
            }
        }, 1000, 1000);
    }

    public void stopCallTimer() {
        if (callTimer != null) {
            // A cancelled Timer cannot be reused, so the field is cleared and each start builds a
            // new one.
            callTimer.cancel();
            callTimer = null;
        }
    }

    public void startHeartbeat() {
        stopHeartbeat();
        heartbeatTimer = new Timer();
        // A delay of 0 sends the first heartbeat as soon as the timer starts.
        heartbeatTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                sendHeartbeat();
            }
        }, 0, 10 * 1000);
    }

    public void stopHeartbeat() {
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
    }

    /**
     * Runs on the heartbeat timer thread; enqueue makes the request asynchronous, so a slow answer
     * does not hold up the next tick.
     */
    void sendHeartbeat() {
        newRequest(HttpRequestFactory.create(), MiChatApplication.HOST + "/api/call/heartbeat")
                .addParam("userid", getUserId())
                .addParam("callid", String.valueOf(callId))
                .build().enqueue(new ResponseCallback() {
            @Override
            public void onResponse(Object response, long id) {
                // The raw response is treated as a String, and success comes from the isSuccess
                // flag of parseResponse.
                EventBus.getDefault().post(new CallHeartEvent(BaseApiModel.parseResponse((String) response).isSuccess()));
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                // A network error is reported as a failed heartbeat, the same as a negative
                // answer.
                EventBus.getDefault().post(new CallHeartEvent(false));
            }
        });
    }

    /**
     * Only shows a toast with the text.
     */
    public void showFloatNotice(String text) {
        ToastUtil.showToast(text);
    }
}
