package com.mm.michat.login.ui.activity;

import android.app.Activity;

/**
 * The phone binding screen that a one-key bind opens.
 */
public class BindPhoneActivity extends Activity {
}
