package unnamed;

import android.content.Context;
import android.content.Intent;

import com.mm.michat.common.ui.WebViewActivity;

/**
 * Opens the app's screens from links and chat actions.
 */
public class ChatLauncher {

    /**
     * Opens url inside the app, in the web page screen.
     */
    public static void openUrl(String url, Context context) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WebViewActivity.EXTRA_URL, url);
        context.startActivity(intent);
    }
}
