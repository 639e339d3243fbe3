/*
 * Shows a tip dialog about an account found for the user's phone. It is either an account that
 * already holds the phone or one found by recovery. The single instance is created eagerly.
 */
package unnamed;

import android.content.Context;

/**
 * Tells the user about an account found for their phone: one that already holds the phone, or
 * the one a recovery found.
 */
public class ExistingAccountHandler {
    private static final ExistingAccountHandler instance = new ExistingAccountHandler();

    public static ExistingAccountHandler getInstance() {
        return instance;
    }

    public void showAccountExists(String message, Context context) {
        new TipDialog(context, false, false, message).show();
    }

    public void showRecovered(String account, Context context) {
        // Prefixes the account with a fixed label before showing it.
        new TipDialog(context, false, false, "您的手机号绑定的账号：" + account).show();
    }
}
