/*
 * Uses the application context, so a caller needs no activity to show a message.
 */
package unnamed;

import android.widget.Toast;

import com.mm.michat.app.MiChatApplication;

/**
 * Short toasts on the app context.
 */
public class ToastUtil {

    public static void showToast(String msg) {
        Toast.makeText(MiChatApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
