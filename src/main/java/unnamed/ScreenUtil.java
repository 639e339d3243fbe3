/*
 * Static helpers on an activity's window plus one process-wide wake lock. Brightness is set for
 * this window only, not system-wide, by rewriting screenBrightness in the window attributes.
 * acquireWakeLock and releaseWakeLock pair up around the static field: repeated acquires hold a
 * single lock, and release clears the field so the next acquire builds a fresh one.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;
import android.view.WindowManager;

import com.mm.michat.app.MiChatApplication;

/**
 * 通话页面的屏幕：常亮、亮度、靠近时熄屏和唤醒锁
 */
public class ScreenUtil {

    private static PowerManager.WakeLock wakeLock;

    public static void keepScreenOn(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * @param brightness 0-1
     */
    public static void setBrightness(Activity activity, float brightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = brightness;
        activity.getWindow().setAttributes(params);
    }

    public static void turnOffScreen(Activity activity) {
        // Uses the framework's off value through the same window attribute, so a later
        // setBrightness with a normal value brings the window back.
        setBrightness(activity, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_OFF);
    }

    public static void acquireWakeLock() {
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) MiChatApplication.getInstance().getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "michat:call");
            wakeLock.acquire();
        }
    }

    public static void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }
}
