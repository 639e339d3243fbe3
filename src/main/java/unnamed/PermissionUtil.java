/*
 * hasPermission compares the runtime grant state with PERMISSION_GRANTED. requestPermission asks
 * for a set of permissions, and the answer reaches the activity's onRequestPermissionsResult under
 * requestCode.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

/**
 * Runtime permission checks and requests.
 */
public class PermissionUtil {

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks the activity for the permissions, showing the rationale when the user refused before. */
    public static void requestPermission(Context context, String rationale, int requestCode, String... permissions) {
        // context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) context;
        // Only the first permission decides whether the rationale toast is shown, so permissions
        // must not be empty.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0])) {
            Toast.makeText(context, rationale, Toast.LENGTH_LONG).show();
        }
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
