/*
 * A started, non-bindable service for sending gifts repeatedly. Its KEY_ constants name the intent
 * extras it is started with: page, animation, group count, gift id, name, animation type, price
 * and target user.
 */
package com.mm.michat.chat.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 连续送礼服务，由送礼成功后以 KEY_ 附加数据启动。
 */
public class QuickSendServer extends Service {
    public static final String KEY_PAGE_TYPE = "page_type";
    public static final String KEY_ANIM_URL = "anim_url";
    public static final String KEY_GROUP_COUNT = "group_count";
    public static final String KEY_GIFT_ID = "gift_id";
    public static final String KEY_GIFT_NAME = "gift_name";
    public static final String KEY_ANIM_TYPE = "anim_type";
    public static final String KEY_GIFT_PRICE = "gift_price";
    public static final String KEY_USER_ID = "user_id";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
