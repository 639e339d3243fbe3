/*
 * Toggles only the light-status-bar bit of the decor view's system UI flags, reading the current
 * flags first so the others, such as fullscreen, survive.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Status bar look.
 */
public class StatusBarHelper {
    /** Dark status bar icons for a light background when dark is true, light icons otherwise. */
    public static void setStatusBarDark(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // The complement mask clears just this bit and leaves every other flag as it was.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
