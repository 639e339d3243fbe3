/*
 * The voice call screen. It chooses its flow from the "isCall" extra: 1 places an outgoing call at
 * once, and any other value shows an incoming call with an accept button. It registers itself on
 * EventBus so the base class can turn SDK state events into onCallEstablished and onRemoteCallEnd
 * calls. Hanging up rejects an incoming call that was never connected and ends the call otherwise,
 * then closes the screen.
 */
package com.mm.michat.call.ui.activity;

import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mm.michat.R;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.call.ui.widget.CallAudioCenterView;

import org.greenrobot.eventbus.EventBus;

import unnamed.CallManager;
import unnamed.ToastUtil;

/**
 * 语音通话页面：按 CallLauncher 的参数拨出或接听，显示对方，挂断结束
 */
public class CallAudioActivity extends CallBaseActivity implements View.OnClickListener {

    private CallAudioCenterView centerView;
    private TextView acceptButton;
    private AudioManager audioManager;
    /**
     * Defaults to -1 when the extra is missing. That value takes the incoming path in initView,
     * but hangup() then sends endCall rather than rejectCall.
     */
    private int callDirection = -1;
    private String inMode;
    private String calledTips;
    /**
     * Set only by onCallEstablished. It decides between reject and end for incoming calls.
     */
    private boolean callEstablished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is needed for the base class's @Subscribe handler to receive call events.
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_call_audio;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        callDirection = getIntent().getIntExtra("isCall", -1);
        inMode = getIntent().getStringExtra("inmode");
        calledTips = getIntent().getStringExtra("calledTips");
    }

    @Override
    protected void initView() {
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        centerView = (CallAudioCenterView) findViewById(R.id.audio_center_view);
        acceptButton = (TextView) findViewById(R.id.tv_audio_accept);
        acceptButton.setOnClickListener(this);
        findViewById(R.id.tv_audio_hangup).setOnClickListener(this);

        // An outgoing call shows the callee's info and an incoming call shows the inviter's. Gson
        // returns null for a null string, and setUserInfo then shows nothing.
        String userInfo = callDirection == 1 ? mCallJson : mInviteJson;
        centerView.setUserInfo(new Gson().fromJson(userInfo, SendCallCustomParam.class));
        if (callDirection == 1) {
            centerView.setCallStatus(getString(R.string.call_audio_calling));
            // Calls only the first id in mCallUserIds. A returned -1 means the call could not be
            // placed, so the screen shows a toast and closes.
            mCallId = CallManager.getInstance().makeCall(audioManager, mCallUserIds.get(0), mCallType, 0, 0, inMode, calledTips);
            if (mCallId == -1) {
                ToastUtil.showToast(getString(R.string.call_audio_failed));
                finish();
            }
        } else {
            centerView.setCallStatus(getString(R.string.call_audio_incoming));
            acceptButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_audio_accept) {
            acceptButton.setVisibility(View.GONE);
            centerView.setCallStatus(getString(R.string.call_audio_connecting));
            // Accepts the call using the call id and host id taken from the intent. The connected
            // state comes later, through onCallEstablished.
            CallManager.getInstance().acceptCall(mCallId, mHostId, mCallType, 0, 0);
        } else {
            hangup();
        }
    }

    /**
     * 接通前的来电为拒接，其余为挂断
     */
    void hangup() {
        // Example: an incoming call (0) hung up before any established event is rejected, while
        // the same call hung up after connecting is ended.
        if (callDirection == 0 && !callEstablished) {
            CallManager.getInstance().rejectCall(mCallId);
        } else {
            CallManager.getInstance().endCall(mCallId);
        }
        finish();
    }

    @Override
    public void onCallEstablished(int callId) {
        // Takes the id from the SDK event, so that later end events, which the base class matches
        // against mCallId, refer to this call.
        mCallId = callId;
        callEstablished = true;
        centerView.setCallStatus(getString(R.string.call_audio_connected));
    }

    @Override
    public void onRemoteCallEnd(int callId, int endCode) {
        // The remote side already ended the call, so the screen closes without sending end or
        // reject.
        finish();
    }

    @Override
    public void onBackPressed() {
        // The back key hangs up instead of just leaving the screen.
        hangup();
    }

    @Override
    protected void onDestroy() {
        // Stops the ringtone however the screen closes.
        CallManager.getInstance().stopRing();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
