package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.mm.michat.common.ui.WebViewActivity;

/**
 * Opens the app's screens from links and chat actions.
 */
public class ChatLauncher {

    /**
     * Opens an app link: in://power opens the app's system settings to grant a permission, any
     * other link opens as a web page.
     */
    public static void open(String link, Context context) {
        // A prefix test, so any link that begins with this text takes this branch.
        if (link.startsWith("in://power")) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + context.getPackageName()));
            start(intent, context);
        } else {
            openUrl(link, context);
        }
    }

    /**
     * Opens url inside the app, in the web page screen.
     */
    public static void openUrl(String url, Context context) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WebViewActivity.EXTRA_URL, url);
        start(intent, context);
    }

    /**
     * Starts intent from context; a context that is not an Activity (such as the application)
     * starts it in a new task.
     */
    private static void start(Intent intent, Context context) {
        if (!(context instanceof Activity)) {
            // Android requires the new-task flag to start an activity from a non-Activity context
            // such as the application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens a QQ chat with the QQ number qqNumber.
     */
    public static void openChat(String qqNumber, Context context) {
        // Starts the intent straight from context, not through start, so no new-task flag is
        // added.
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qqNumber)));
    }
}
