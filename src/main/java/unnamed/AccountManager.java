package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps which account is signed in.
 */
public class AccountManager {
    public static final String KEY_CURRENT_ACCOUNT = "current_account";

    private static AccountManager instance;

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    /**
     * Makes userid the current account once its login succeeded.
     */
    public void onLogin(Context context, String userid) {
        new PrefsStore(PrefsStore.PREFS_NAME).putString(KEY_CURRENT_ACCOUNT, userid);
    }

    /**
     * The accounts kept on this phone: the current one, once one has logged in.
     */
    public List<String> getAccounts() {
        List<String> accounts = new ArrayList<>();
        String userid = new PrefsStore(PrefsStore.PREFS_NAME).getString(KEY_CURRENT_ACCOUNT);
        if (!StringUtils.isEmpty(userid)) {
            accounts.add(userid);
        }
        return accounts;
    }
}
