/*
 * Checks and requests the draw-over-other-apps permission. The singleton is created on first use,
 * and release clears it so the next getInstance builds a new one.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;

/**
 * 悬浮窗权限：检查，没有时去系统设置申请
 */
public class FloatPermissionManager {

    private static FloatPermissionManager instance;

    public static synchronized FloatPermissionManager getInstance() {
        if (instance == null) {
            instance = new FloatPermissionManager();
        }
        return instance;
    }

    public boolean checkPermission(Context context) {
        // Settings.canDrawOverlays exists from API 23 on.
        return Settings.canDrawOverlays(context);
    }

    public void applyPermission(Context context, FloatPermissionCallback callback) {
        PermissionSettings.openFloatPermission(context);
        // Runs right after the settings screen is launched, not after the user returns from it.
        callback.onRequestPermission();
    }

    public void release() {
        instance = null;
    }
}
