/*
 * Keeps at most one ProgressDialog in a static field: show always dismisses the previous one
 * before building a new one for the given context, and dismiss closes it and drops the reference.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one loading dialog: show replaces the one showing, dismiss closes it.
 */
public class LoadingDialog {
    private static ProgressDialog dialog;

    public static void show(Context context, String message) {
        // Defaults: the back key cancels the dialog, touches outside it do not.
        show(context, message, true, false);
    }

    public static void show(Context context, String message, boolean cancelable, boolean cancelOnTouchOutside) {
        dismiss();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Cleared even when the dialog is no longer showing, so neither it nor its context
            // stays referenced.
            dialog = null;
        }
    }
}
