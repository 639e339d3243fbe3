/*
 * Holds the app's dialog builder type. MaterialDialogBuilder adds nothing to AlertDialog.Builder.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Alert dialogs of the app.
 */
public class AlertDialogWrapper {

    public static class MaterialDialogBuilder extends AlertDialog.Builder {
        public MaterialDialogBuilder(Context context) {
            super(context);
        }
    }
}
