/*
 * Holds small static checks and starters. isServiceRunning reads the IM service's static context,
 * startService initializes TIMManager, enableLog switches AppConfig.debugMode on, and isInstalled
 * asks the PackageManager.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.TIMManager;
import com.tencent.qalsdk.service.QalService;

/**
 * Checks on installed apps and running services.
 */
public class AppInstallChecker {

    /**
     * Whether the IM client's service is up (it keeps the application context once started).
     */
    public static boolean isServiceRunning(Context context) {
        // A non-null static context is taken as the sign that the service is running. The passed
        // context is not used.
        return QalService.context != null;
    }

    public static void startService(Context context) {
        TIMManager.getInstance().init(context);
    }

    /**
     * Turns on the app's debug output (AppConfig.debugMode).
     */
    public static void enableLog() {
        AppConfig.debugMode = true;
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            // Flags 0 requests only the basic package info. The answer depends only on whether the
            // lookup throws.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // NameNotFoundException means the package is not installed. Any other exception
            // propagates.
            return false;
        }
    }
}
