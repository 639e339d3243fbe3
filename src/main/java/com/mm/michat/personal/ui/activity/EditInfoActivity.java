package com.mm.michat.personal.ui.activity;

import android.app.Activity;

/**
 * The profile editing screen for an unfinished profile.
 */
public class EditInfoActivity extends Activity {
}
