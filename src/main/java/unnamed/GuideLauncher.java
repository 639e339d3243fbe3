package unnamed;

import android.content.Context;
import android.content.Intent;

import com.mm.michat.home.ui.activity.HomeActivity;

/**
 * Opens the guide, home and setup screens.
 */
public class GuideLauncher {

    /**
     * Opens home; type tells it where the user comes from ("first": a finished start-up or login).
     */
    public static void startHome(Context context, String type) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
