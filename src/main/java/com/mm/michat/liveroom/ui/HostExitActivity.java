/*
 * Builds one TextView in code and shows the three start extras joined by single spaces.
 */
package com.mm.michat.liveroom.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 主播下播：显示直播时长、观看人数和收益。
 */
public class HostExitActivity extends Activity {
    TextView info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        info = new TextView(this);
        setContentView(info);
        // getLongExtra yields 0 when live_duration is absent; the other two values are read as
        // strings, not numbers.
        info.setText(getIntent().getLongExtra("live_duration", 0) + " " + getIntent().getStringExtra("watch_num")
                + " " + getIntent().getStringExtra("recv_total"));
    }
}
