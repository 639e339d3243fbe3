package com.mm.michat.home.ui.activity;

import android.app.Activity;

/**
 * The home screen that a finished login opens (a plain screen: no first-commit file defines it).
 */
public class HomeActivity extends Activity {
}
