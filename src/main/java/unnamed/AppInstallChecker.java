package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Checks on installed apps and running services.
 */
public class AppInstallChecker {

    /**
     * Turns on the app's debug output (AppConfig.debugMode).
     */
    public static void enableLog() {
        AppConfig.debugMode = true;
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
