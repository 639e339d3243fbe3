/*
 * Starts profile editing from the given context with canBack as a boolean extra; no flags are set,
 * so the caller stays on the stack beneath it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.mm.michat.personal.ui.activity.EditInfoActivity;

/**
 * Opens the screens that follow a login.
 */
public class LoginNavigator {

    /**
     * Opens profile editing; canBack tells it whether the user may leave it unfinished.
     */
    public static void startEditInfo(Context context, boolean canBack) {
        Intent intent = new Intent(context, EditInfoActivity.class);
        intent.putExtra("canBack", canBack);
        context.startActivity(intent);
    }
}
