package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the analytics SDK's page and session tracking (plain): it sends nothing and only
 * keeps what it is told, the automatic-tracking switch and the page now open.
 */
public class MobclickAgent {

  static boolean durationTrack = true;

  static String currentPage;

  public static void openActivityDurationTrack(boolean enable) {
    durationTrack = enable;
  }

  public static void onPageStart(String page) {
    currentPage = page;
  }

  public static void onPageEnd(String page) {
    if (page.equals(currentPage)) {
      currentPage = null;
    }
  }

  /**
   * Empty here, like onPause; the real agent starts and ends session timing in these calls.
   */
  public static void onResume(Context context) {
  }

  public static void onPause(Context context) {
  }
}
