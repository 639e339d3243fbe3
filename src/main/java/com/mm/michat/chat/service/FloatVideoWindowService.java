/*
 * A started service that shows a floating "back to call" button over other apps while a video call
 * is minimized. Only a start with float type 1000 adds the button, and only if none is shown yet.
 * Tapping it clears the float flag, restarts CallVideoActivity from the call details kept in
 * CallVideoUtils, and stops the service. onDestroy then removes the button.
 */
package com.mm.michat.chat.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.call.ui.activity.CallVideoActivity;
import com.mm.michat.utils.CallVideoUtils;
import com.tencent.ilivesdk.core.ILiveLoginManager;

/**
 * 视频通话最小化后的悬浮窗（类型 1000）：点一下回到通话页面，悬浮窗关闭
 */
public class FloatVideoWindowService extends Service {

    private WindowManager windowManager;
    private View floatView;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it can only be started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A repeated start while the button is already shown adds no second one. A start with any
        // other type shows nothing but still leaves the service running.
        if (floatView == null && intent.getIntExtra(CallVideoUtils.FLOAT_TYPE_KEY, 0) == 1000) {
            windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            TextView textView = new TextView(this);
            textView.setText(R.string.call_float_back);
            textView.setBackgroundResource(R.drawable.call_btn_accept);
            textView.setPadding(24, 24, 24, 24);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    backToCall();
                }
            });
            // TYPE_APPLICATION_OVERLAY lets the button show over other apps. FLAG_NOT_FOCUSABLE
            // leaves key input to whatever window is underneath.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            // Pins the button to the top-right corner.
            params.gravity = Gravity.TOP | Gravity.RIGHT;
            windowManager.addView(textView, params);
            floatView = textView;
        }
        return START_NOT_STICKY;
    }

    /**
     * 以 entryStatus 回到正在进行的通话
     */
    void backToCall() {
        // Cleared before the call screen opens, so that screen sees it is no longer minimized.
        CallVideoUtils.isFloatWindow = false;
        Intent intent = new Intent(this, CallVideoActivity.class);
        intent.putExtra("FriendID", CallVideoUtils.friendId);
        // For an outgoing call (1) the host is the current user; otherwise it is the friend.
        intent.putExtra("HostId", CallVideoUtils.callDirection == 1
                ? ILiveLoginManager.getInstance().getMyUserId() : CallVideoUtils.friendId);
        intent.putExtra("CallId", CallVideoUtils.callId);
        intent.putExtra("CallType", 2);
        intent.putExtra("isCall", CallVideoUtils.callDirection);
        // entryStatus 1 marks this start as a return to an ongoing call rather than a new one.
        intent.putExtra("entryStatus", 1);
        // A service has no activity task of its own, so the activity must start in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // Stopping the service triggers onDestroy, which removes the floating button.
        stopSelf();
    }

    @Override
    public void onDestroy() {
        // Removed only if it was added, so destroying the service without ever showing the button
        // does nothing here.
        if (floatView != null) {
            windowManager.removeView(floatView);
            floatView = null;
        }
        super.onDestroy();
    }
}
