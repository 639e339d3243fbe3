/*
 * Shows only the activity's title in a TextView built in code; getTitle gives the manifest label
 * unless a title was set.
 */
package com.mm.michat.liveroom.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 主播管理。
 */
public class HostManagerActivity extends Activity {
    TextView info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        info = new TextView(this);
        setContentView(info);
        info.setText(getTitle());
    }
}
