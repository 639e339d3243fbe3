package com.mm.michat.login.ui.activity;

import android.app.Activity;

/**
 * The phone binding screen that a one-key bind opens (a plain screen: no first-commit file
 * defines it).
 */
public class BindPhoneActivity extends Activity {
}
