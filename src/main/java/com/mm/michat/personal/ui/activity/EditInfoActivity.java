package com.mm.michat.personal.ui.activity;

import android.app.Activity;

/**
 * The profile editing screen for an unfinished profile (a plain screen: no first-commit file
 * defines it).
 */
public class EditInfoActivity extends Activity {
}
