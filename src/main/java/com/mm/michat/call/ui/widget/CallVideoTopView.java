/*
 * The top strip of a video call. It shows the other party's head image and nickname, the call
 * status, a follow view the screen can use, and a minimize button. The minimize button reports
 * Packup to the OnControlListener. The user info block appears only after showUserInfo is called.
 */
package com.mm.michat.call.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mm.michat.R;
import com.mm.michat.call.entity.OperationType;
import com.mm.michat.call.entity.SendCallCustomParam;

import unnamed.CallControl;
import unnamed.OnControlListener;

/**
 * 视频通话顶部：对方头像昵称、通话状态、关注按钮和最小化按钮
 */
public class CallVideoTopView extends FrameLayout {

    /**
     * Public, so the call screen can show, hide or wire the follow button itself.
     */
    public View followView;
    private View userInfoLayout;
    private ImageView headImage;
    private TextView nicknameText;
    private TextView callStatusText;
    private OnControlListener onControlListener;

    public CallVideoTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_call_video_top, this);
        followView = findViewById(R.id.tv_follow);
        userInfoLayout = findViewById(R.id.ll_top_user_info);
        headImage = (ImageView) findViewById(R.id.iv_top_head);
        nicknameText = (TextView) findViewById(R.id.tv_top_nickname);
        callStatusText = (TextView) findViewById(R.id.tv_top_status);
        // Any tap before setOnControlListener runs throws a NullPointerException, because the
        // listener is still null.
        findViewById(R.id.iv_packup).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onControlListener.onControl(OperationType.Packup);
            }
        });
    }

    /**
     * 顶部没有随通话控制状态变化的控件
     */
    public void setCallControl(CallControl callControl) {
    }

    public void setOnControlListener(OnControlListener listener) {
        onControlListener = listener;
    }

    /**
     * Unlike CallAudioCenterView, there is no null check here, so param must not be null.
     */
    public void setUserInfo(SendCallCustomParam param) {
        nicknameText.setText(param.nickname);
        Glide.with(getContext()).load(param.headpho).dontAnimate().into(headImage);
    }

    /**
     * Nothing in this class hides the block again.
     */
    public void showUserInfo() {
        userInfoLayout.setVisibility(View.VISIBLE);
    }

    public void setCallStatus(String status) {
        callStatusText.setText(status);
    }
}
