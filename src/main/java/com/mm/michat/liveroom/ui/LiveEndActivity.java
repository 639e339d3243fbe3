/*
 * Shows the ended room's nick name and the watch_num string extra, separated by a space, in a
 * TextView built in code. The room comes from the LiveListInfo serializable extra.
 */
package com.mm.michat.liveroom.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.mm.michat.liveroom.model.LiveListInfo;

/**
 * 直播结束：显示直播间和观看人数。
 */
public class LiveEndActivity extends Activity {
    TextView info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        info = new TextView(this);
        setContentView(info);
        LiveListInfo live = (LiveListInfo) getIntent().getSerializableExtra("LiveListInfo");
        info.setText(live.nick_name + " " + getIntent().getStringExtra("watch_num"));
    }
}
