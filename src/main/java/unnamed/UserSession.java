/*
 * Keeps the signed-in user's string values in one static map that mirrors the PREF_USER preference
 * file. Getters read only memory, so load must run before they see values stored in an earlier
 * run. Because save writes every entry in memory back to the file, values survive a clearCache
 * followed by a save.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in user's values. The setters change them in memory and in the PREF_USER file, save
 * writes them all to that file again and load reads them back.
 */
public class UserSession {
    private static final Map<String, String> values = new HashMap<>();

    public static void load() {
        // Clearing first means keys the file no longer has do not stay in memory.
        values.clear();
        for (Map.Entry<String, ?> entry : new PrefsStore(PrefsStore.PREF_USER).getAll().entrySet()) {
            // Entries of any other type in the file are skipped.
            if (entry.getValue() instanceof String) {
                values.put(entry.getKey(), (String) entry.getValue());
            }
        }
    }

    public static void save() {
        PrefsStore store = new PrefsStore(PrefsStore.PREF_USER);
        // Writes one key at a time. A key that is missing from memory is never removed from the
        // file here.
        for (Map.Entry<String, String> entry : values.entrySet()) {
            store.putString(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Package-private. Returns null for a key that was never set or loaded.
     */
    static String get(String key) {
        return values.get(key);
    }

    static void set(String key, String value) {
        values.put(key, value);
        // A new store is made on each call, and the file is written after the map.
        new PrefsStore(PrefsStore.PREF_USER).putString(key, value);
    }

    public static String getUserid() {
        return get("userid");
    }

    public static void setUserid(String userid) {
        set("userid", userid);
    }

    public static String getUsersig() {
        return get("usersig");
    }

    public static void setUsersig(String usersig) {
        set("usersig", usersig);
    }

    public static String getSex() {
        return get("sex");
    }

    public static void setSex(String sex) {
        set("sex", sex);
    }

    public static String getPassword() {
        return get("password");
    }

    public static void setPassword(String password) {
        set("password", password);
    }

    public static void setUsernum(String usernum) {
        set("usernum", usernum);
    }

    public static void setLoginPwd(String loginPwd) {
        set("loginpwd", loginPwd);
    }

    public static String getPhone() {
        return get("phone");
    }

    public static void setPhone(String phone) {
        set("phone", phone);
    }

    public static void setEncryptedPhone(String encryptedPhone) {
        set("encryptedphone", encryptedPhone);
    }

    /**
     * Drops what the PREF_USER file still holds of an earlier account; the values in memory stay
     * for the next save.
     */
    public static void clearCache() {
        new PrefsStore(PrefsStore.PREF_USER).clear();
    }

    /**
     * Marks the saved session as logged in: starts its messaging.
     */
    public static void notifyLogin() {
        // Only starts the messaging manager; no session value changes.
        MessageManager.getInstance().init();
    }

    public static String getNickname() {
        return get("nickname");
    }

    public static void setNickname(String nickname) {
        set("nickname", nickname);
    }

    public static String getHeadUrl() {
        return get("headurl");
    }
}
