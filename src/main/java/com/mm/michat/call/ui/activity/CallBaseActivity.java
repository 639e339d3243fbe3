/*
 * The base class for call screens. getIntentData copies the call parameters out of the intent into
 * protected fields. Subclasses must register on EventBus so that onEventBus receives SDK
 * call-state events. It dispatches status 3 to onCallEstablished for any call id, and status 4 to
 * onRemoteCallEnd only when the id matches mCallId.
 */
package com.mm.michat.call.ui.activity;

import android.content.Intent;

import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.common.base.MichatBaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import unnamed.CallControl;
import unnamed.TIMCallStateEvent;

/**
 * 音视频通话页面的基类：读 CallLauncher 放进来的通话参数，把通话SDK的接通和结束交给
 * onCallEstablished 和 onRemoteCallEnd（子类在 onCreate 里注册 EventBus）
 */
public abstract class CallBaseActivity extends MichatBaseActivity {

    protected CallControl mCallControl;
    /**
     * Defaults to 0 when the intent has no "CallId". An outgoing call replaces it with the id
     * returned by makeCall.
     */
    protected int mCallId;
    /** 1 语音，2 视频 */
    protected int mCallType;
    /** 拨出时要呼叫的人，来电时没有 */
    protected ArrayList<String> mCallUserIds;
    protected String mFriendId;
    protected String mHostId;
    /** 拨出时对方的信息 */
    protected String mCallJson;
    /** 来电时发起人的信息 */
    protected String mInviteJson;
    protected ChatGiftAnimation mGiftAnimation;

    @Override
    protected void getIntentData() {
        Intent intent = getIntent();
        mFriendId = intent.getStringExtra("FriendID");
        mHostId = intent.getStringExtra("HostId");
        mCallJson = intent.getStringExtra("MakeUserInfo");
        mInviteJson = intent.getStringExtra("AcceptUserInfo");
        mCallId = intent.getIntExtra("CallId", 0);
        // Defaults to 1, voice, when the extra is missing.
        mCallType = intent.getIntExtra("CallType", 1);
        mCallUserIds = intent.getStringArrayListExtra("CallNumbers");
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(TIMCallStateEvent data) {
        // An established event is taken whatever its call id, because an outgoing call may not
        // know its final id until this event arrives. Statuses other than 3 and 4 are ignored.
        if (data.status == 3) {
            onCallEstablished(data.callid);
        } else if (data.status == 4 && data.callid == mCallId) {
            onRemoteCallEnd(data.callid, data.code);
        }
    }

    public abstract void onCallEstablished(int callId);

    public abstract void onRemoteCallEnd(int callId, int endCode);
}
