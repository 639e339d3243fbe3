/*
 * Resolves the app's launcher activity, runs it until it settles, and prints what it shows and
 * where it goes next. SplashActivity2Test reuses settle after every launch and tap. settle watches
 * a fingerprint made of the showing dialog, the finishing flag and the next started intent. Any
 * other change on screen does not reset its quiet timer.
 */
package com.mm.michat.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start example. It resolves the launcher activity from the manifest, builds and resumes it,
 * runs its main looper until the flow settles, and prints what the screen shows and which screen
 * it opens next. Surefire skips it by default (its name is no test name); the README runs it with
 * -Dtest=StartExample while the backend stand-in is up.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

  @Test public void start() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(app.getPackageName());
    // get(0) takes the first match, and throws if the package has no launcher activity.
    ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
    // The explicit class name makes the intent the one a launcher would send.
    launch.setClassName(app, launcher.activityInfo.name);
    System.out.println("launcher activity: " + launcher.activityInfo.name);

    Activity activity = Robolectric.buildActivity(
        Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
    settle(activity);
    System.out.println(describe(activity));
  }

  /** Runs the main looper until nothing on the screen has changed for a second (at most 30 s). */
  static void settle(Activity activity) throws InterruptedException {
    // The first fingerprint always differs from this empty start, so the first pass restarts the
    // quiet timer.
    String last = "";
    // Ends after one full second without change, or at 30 s, whichever comes first. For example, a
    // last change at 2.3 s ends the loop near 3.3 s.
    for (long quietSince = System.currentTimeMillis(), end = quietSince + 30000;
        System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 1000; ) {
      // Runs every task that is due on the main looper, including callbacks posted by finished
      // background work.
      shadowOf(Looper.getMainLooper()).idle();
      Dialog dialog = ShadowDialog.getLatestDialog();
      // The dialog's toString includes its object identity, so a new dialog counts as a change
      // even when its text is the same.
      String now = (dialog != null && dialog.isShowing() ? dialog.toString() : "")
          + activity.isFinishing() + shadowOf(activity).peekNextStartedActivity();
      if (!now.equals(last)) {
        last = now;
        quietSince = System.currentTimeMillis();
      }
      // The real sleep gives background threads time to finish between idles.
      Thread.sleep(50);
    }
  }

  /** What the screen shows (the dialog on top, else the activity) and which screen it opens. */
  static String describe(Activity activity) {
    Dialog dialog = ShadowDialog.getLatestDialog();
    StringBuilder out = new StringBuilder("screen shows:");
    // Texts come from the window of the showing dialog if there is one, otherwise from the
    // activity's window.
    texts(dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
        : activity.getWindow().getDecorView(), out);
    Intent next = shadowOf(activity).peekNextStartedActivity();
    // peek leaves the intent queued, so describe does not use it up.
    out.append("\nopens next: ").append(next == null ? "nothing" : next.getComponent().getClassName()
        + " " + next.getExtras());
    return out.append(activity.isFinishing() ? "\nsplash finishing" : "").toString();
  }

  static void texts(View view, StringBuilder out) {
    // Only shown, non-empty text views are listed, in tree order.
    if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
      out.append("\n  [").append(((TextView) view).getText()).append(']');
    }
    // A depth-first walk. For a view that is not a group, the loop ends at once.
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      texts(((ViewGroup) view).getChildAt(i), out);
    }
  }
}
