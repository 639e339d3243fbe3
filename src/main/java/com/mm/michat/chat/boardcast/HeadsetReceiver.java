/*
 * Receives headset plug broadcasts and passes the listener 1 when the "state" extra is 1, and 0
 * otherwise.
 */
package com.mm.michat.chat.boardcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.HeadsetListener;

/**
 * 耳机插拔广播，把耳机状态交给 HeadsetListener
 */
public class HeadsetReceiver extends BroadcastReceiver {

    private HeadsetListener listener;

    public HeadsetReceiver(HeadsetListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra defaults to 0, so any state other than 1 is reported as 0.
        listener.setMode(intent.getIntExtra("state", 0) == 1 ? 1 : 0);
    }
}
