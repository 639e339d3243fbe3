/*
 * Static helpers that each build an explicit Intent for one screen, add the extras that screen
 * reads and start it. No flags are added and the caller is not finished, so the new screen goes on
 * top of it. The context should be an activity, since a plain application context needs
 * FLAG_ACTIVITY_NEW_TASK to start one.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.login.ui.activity.BindPhoneActivity;
import com.mm.michat.login.ui.activity.RegisterUserActivity;

/**
 * Opens the guide, home and setup screens.
 */
public class GuideLauncher {

    /**
     * 长时间通话后提示关注对方
     */
    public static void showFollowGuide(String userId) {
        // The text comes from the call_follow_guide string resource through the application
        // context, so no activity is needed to show it.
        ToastUtil.showToast(MiChatApplication.getContext().getString(R.string.call_follow_guide));
    }

    /**
     * Opens home; type tells it where the user comes from ("first": a finished start-up or login).
     */
    public static void startHome(Context context, String type) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Opens the register and login screen; registerType "new" offers the guest skip there.
     */
    public static void startGuide(Context context, String registerType) {
        Intent intent = new Intent(context, RegisterUserActivity.class);
        intent.putExtra("registerType", registerType);
        context.startActivity(intent);
    }

    /**
     * Opens code login, the fallback of the one-key login page, with the openType it had.
     */
    public static void startAuthLogin(Context context, String cryptoKey, String openType) {
        Intent intent = new Intent(context, RegisterUserActivity.class);
        // openType travels under the registerType key, so code login opens the same register
        // screen that startGuide opens.
        intent.putExtra("registerType", openType);
        context.startActivity(intent);
    }

    /**
     * Opens phone binding with the phone just bound.
     */
    public static void startBindPhone(Context context, String phone) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }
}
