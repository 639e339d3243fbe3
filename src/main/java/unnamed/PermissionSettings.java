/*
 * Opens the overlay permission screen for this app's own package; FLAG_ACTIVITY_NEW_TASK lets a
 * non-activity context start it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 打开系统权限设置
 */
public class PermissionSettings {

    public static void openFloatPermission(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
