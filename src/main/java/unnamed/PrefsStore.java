/*
 * Each instance opens one private SharedPreferences file by name through the application context
 * and writes with apply, so writes return before they reach disk. The static helpers build a new
 * instance on PREFS_NAME for every call. Every value is kept as a string except booleans, so
 * putValue turns its argument into text.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.mm.michat.app.MiChatApplication;

import java.util.Map;

/**
 * Key-value storage over SharedPreferences: an instance works on the named file, the static
 * methods on the default file PREFS_NAME.
 */
public class PrefsStore {
    public static final String PREFS_NAME = "michat";
    public static final String PREF_USER = "user";
    public static final String PREF_APP_CONFIG = "app_config";
    // The server's settings file; PREF_CONFIG names the same file.
    public static final String PREF_SYS_CONFIG = "sys_config";
    public static final String PREF_CONFIG = PREF_SYS_CONFIG;
    public static final String PREF_DEFAULT_MESSAGE = "default_message";

    public static final String PUSH_TOKEN = "push_token";
    public static final String KEY_SMS_NUM = "sms_num";
    public static final String KEY_D_LIST = "d_list";
    public static final String KEY_I_LIST = "i_list";
    public static final String KEY_PROTOCOL_PRIVACY_ALERT = "protocol_privacy_alert";
    public static final String KEY_VOICE_RETRY_COUNT = "voice_retry_count";
    public static final String KEY_VOICE_V3 = "voice_v3";
    public static final String KEY_VOICE_V4 = "voice_v4";
    public static final String KEY_VOICE_V11 = "voice_v11";
    public static final String KEY_VOICE_V12 = "voice_v12";
    public static final String KEY_GIRL_LABELS = "girl_labels";
    public static final String KEY_BOY_LABELS = "boy_labels";

    private final SharedPreferences prefs;

    public PrefsStore(String name) {
        prefs = MiChatApplication.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // An absent key reads as an empty string, not null.
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory copy at once, so a read right after sees the new value even
        // before the disk write ends.
        prefs.edit().putString(key, value).apply();
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public void clear() {
        // Removes every key of this one file only; the other files keep theirs.
        prefs.edit().clear().apply();
    }

    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    public static boolean getBoolean(String key) {
        // An absent key reads as false.
        return new PrefsStore(PREFS_NAME).prefs.getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        new PrefsStore(PREFS_NAME).prefs.edit().putBoolean(key, value).apply();
    }

    public static void putValue(String key, Object value) {
        // putValue("n", 3) stores "3", which getString returns; a null value reaches putString as
        // null, which SharedPreferences treats as removing the key.
        new PrefsStore(PREFS_NAME).putString(key, value == null ? null : String.valueOf(value));
    }
}
