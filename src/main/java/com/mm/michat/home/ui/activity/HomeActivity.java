package com.mm.michat.home.ui.activity;

import android.app.Activity;

/**
 * The home screen that a finished login opens.
 */
public class HomeActivity extends Activity {
}
