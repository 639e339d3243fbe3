/*
 * Gift animation for chat and call screens; its constructor takes the activity and stores nothing.
 */
package com.mm.michat.chat.view;

import android.app.Activity;

/**
 * 聊天和通话页面的礼物动画；通话页面只建它，不播放动画
 */
public class ChatGiftAnimation {

    public ChatGiftAnimation(Activity activity) {
    }
}
