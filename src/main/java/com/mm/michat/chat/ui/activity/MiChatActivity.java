/*
 * A chat activity that exposes maxCallTime as a static setting: 60 × 60 = 3600, one hour.
 */
package com.mm.michat.chat.ui.activity;

import android.app.Activity;

/**
 * 聊天页面；maxCallTime 为单次通话的最长时长（秒）
 */
public class MiChatActivity extends Activity {

    public static int maxCallTime = 60 * 60;
}
