/*
 * The bottom control panel of a video call. It inflates its layout, wires nine buttons to one
 * click handler, and shows one of three button groups: calling, incoming or connected. Each click
 * becomes an OperationType that is sent to the OnControlListener. After a speaker or mute click,
 * the icons are read back from the CallControl. Both setCallControl and setOnControlListener must
 * be called before the user can tap anything.
 */
package com.mm.michat.call.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.faceunity.beautycontrolview.ui.MyBeautyControlView;
import com.mm.michat.R;
import com.mm.michat.call.entity.OperationType;

import unnamed.CallControl;
import unnamed.OnControlListener;

/**
 * 视频通话底部的控制面板：拨出中、来电、已接通三种按钮组，点按钮交给 OnControlListener，
 * 之后按 CallControl 刷新免提和静音图标
 */
public class CallBottomView extends FrameLayout implements View.OnClickListener {

    public ImageView speakerIcon;
    public ImageView muteIcon;
    public ImageView cameraCloseIcon;
    public MyBeautyControlView beautyControlView;
    public View callerToolView;
    /** 视频通话的控制条就是底部面板本身 */
    public CallBottomView videoControlView = this;

    private View connectedLayout;
    private View incomingLayout;
    private CallControl callControl;
    private OnControlListener onControlListener;
    /**
     * Starts at 1, so the hang-up button means Hangup until setCallState(2) switches it to Reject.
     */
    private int callState = 1;

    public CallBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_call_bottom, this);
        speakerIcon = (ImageView) findViewById(R.id.iv_speaker);
        muteIcon = (ImageView) findViewById(R.id.iv_mute);
        cameraCloseIcon = (ImageView) findViewById(R.id.iv_camera_close);
        beautyControlView = (MyBeautyControlView) findViewById(R.id.beauty_control_view);
        callerToolView = findViewById(R.id.ll_caller_tool);
        connectedLayout = findViewById(R.id.ll_connected);
        incomingLayout = findViewById(R.id.ll_incoming);
        // The hang-up button is wired here but has no branch of its own in onClick; it falls into
        // the final else.
        int[] ids = {R.id.iv_speaker, R.id.iv_mute, R.id.iv_camera_close, R.id.iv_beauty,
                R.id.iv_change_camera, R.id.iv_gift, R.id.iv_hangup, R.id.iv_accept, R.id.tv_quick_reply};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setCallControl(CallControl callControl) {
        this.callControl = callControl;
    }

    public void setOnControlListener(OnControlListener listener) {
        onControlListener = listener;
    }

    /**
     * @param callState 1 拨出或通话中，挂断键为挂断；2 来电，挂断键为拒接
     */
    public void setCallState(int callState) {
        this.callState = callState;
    }

    /**
     * Hides both the connected and incoming groups and leaves only the caller tools visible.
     */
    public void showCalling() {
        connectedLayout.setVisibility(View.GONE);
        incomingLayout.setVisibility(View.GONE);
    }

    public void showIncoming() {
        connectedLayout.setVisibility(View.GONE);
        incomingLayout.setVisibility(View.VISIBLE);
    }

    public void showConnected() {
        incomingLayout.setVisibility(View.GONE);
        // The caller tools are hidden only here, once the call is connected.
        callerToolView.setVisibility(View.GONE);
        connectedLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        OperationType type;
        if (id == R.id.iv_speaker) {
            type = OperationType.LoudSpeaker;
        } else if (id == R.id.iv_mute) {
            type = OperationType.Muted;
        } else if (id == R.id.iv_camera_close) {
            type = OperationType.CloseCamear;
        } else if (id == R.id.iv_beauty) {
            type = OperationType.Beauty;
        } else if (id == R.id.iv_change_camera) {
            type = OperationType.ChangeCamera;
        } else if (id == R.id.iv_gift) {
            type = OperationType.SendGift;
        } else if (id == R.id.iv_accept) {
            type = OperationType.Accept;
        } else if (id == R.id.tv_quick_reply) {
            type = OperationType.QuickReply;
        } else {
            // Only the hang-up button reaches this branch. With callState 2 it reports Reject, and
            // with any other value it reports Hangup.
            type = callState == 2 ? OperationType.Reject : OperationType.Hangup;
        }
        // The listener runs first so that it can change the speaker or mute state before the icons
        // are refreshed. It must be set, because there is no null check.
        onControlListener.onControl(type);
        if (type == OperationType.LoudSpeaker || type == OperationType.Muted) {
            // The icons follow the CallControl state and are not simply flipped. Example: if
            // speaker is on after the listener runs, the selected speaker icon is shown, and the
            // mute icon is redrawn from callControl.muted at the same time.
            speakerIcon.setImageResource(callControl.isSpeakerOn() ? R.drawable.ic_call_speaker_selected : R.drawable.ic_call_speaker_nomal);
            muteIcon.setImageResource(callControl.muted ? R.drawable.ic_call_mute_selected : R.drawable.ic_call_mute_nomal);
        }
    }
}
