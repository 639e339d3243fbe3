/*
 * Keeps the signed-in account and the list of accounts in PrefsStore under two keys. The list is
 * stored as one comma-joined string, which getAccounts reads back and saveAccounts writes. onLogin
 * and removeAccount both re-read the stored string before changing it, so no list is cached in
 * memory.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the accounts that logged in on this phone, in order, and which one is signed in.
 */
public class AccountManager {
    public static final String KEY_CURRENT_ACCOUNT = "current_account";
    /** The kept user ids, joined by commas. */
    public static final String KEY_ACCOUNTS = "accounts";

    private static AccountManager instance;

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    /**
     * Makes userid the current account once its login succeeded, and keeps it after the accounts
     * kept before.
     */
    public void onLogin(Context context, String userid) {
        // The current account is written on every login, even when the id is already in the list.
        new PrefsStore(PrefsStore.PREFS_NAME).putString(KEY_CURRENT_ACCOUNT, userid);
        List<String> accounts = getAccounts();
        // Duplicates are skipped, so each id keeps its first position. For example, with "a,b"
        // stored, logging in as c gives "a,b,c", and logging in as a again leaves "a,b" as it is.
        if (!accounts.contains(userid)) {
            accounts.add(userid);
            saveAccounts(accounts);
        }
    }

    /**
     * The accounts kept on this phone, in the order they first logged in.
     */
    public List<String> getAccounts() {
        String accounts = new PrefsStore(PrefsStore.PREFS_NAME).getString(KEY_ACCOUNTS);
        // When nothing is stored, a fresh empty list is returned.
        if (StringUtils.isEmpty(accounts)) {
            return new ArrayList<>();
        }
        // Arrays.asList is fixed-size, so it is copied into an ArrayList. Otherwise the add in
        // onLogin and the remove in removeAccount would throw UnsupportedOperationException.
        return new ArrayList<>(Arrays.asList(accounts.split(",")));
    }

    /**
     * Stops keeping userid.
     */
    public void removeAccount(String userid) {
        List<String> accounts = getAccounts();
        // Only the first equal entry is removed. An id that is not in the list leaves the stored
        // string unchanged. KEY_CURRENT_ACCOUNT is not touched here.
        accounts.remove(userid);
        saveAccounts(accounts);
    }

    private void saveAccounts(List<String> accounts) {
        new PrefsStore(PrefsStore.PREFS_NAME).putString(KEY_ACCOUNTS, TextUtils.join(",", accounts));
    }
}
