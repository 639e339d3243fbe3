package com.mm.michat.chat.view;

import android.app.Activity;

/**
 * 聊天和通话页面的礼物动画，动画画在 activity 上
 */
public class ChatGiftAnimation {

    private Activity activity;

    public ChatGiftAnimation(Activity activity) {
        this.activity = activity;
    }
}
