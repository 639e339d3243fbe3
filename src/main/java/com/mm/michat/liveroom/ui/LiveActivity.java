/*
 * Reads the room from the LiveListInfo serializable extra and shows its nick name and room id in a
 * TextView built in code.
 */
package com.mm.michat.liveroom.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.mm.michat.liveroom.model.LiveListInfo;

/**
 * 直播间（观看或开播）：显示直播间和身份。
 */
public class LiveActivity extends Activity {
    TextView info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        info = new TextView(this);
        setContentView(info);
        LiveListInfo live = (LiveListInfo) getIntent().getSerializableExtra("LiveListInfo");
        // The " host" suffix appears only when the boolean extra host is true, which defaults to
        // false.
        info.setText(live.nick_name + " " + live.room_id + (getIntent().getBooleanExtra("host", false) ? " host" : ""));
    }
}
