package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in user's values. The setters change them in memory, save writes them all to the
 * PREF_USER file and load reads them back.
 */
public class UserSession {
    private static final Map<String, String> values = new HashMap<>();

    public static void load() {
        values.clear();
        for (Map.Entry<String, ?> entry : new PrefsStore(PrefsStore.PREF_USER).getAll().entrySet()) {
            if (entry.getValue() instanceof String) {
                values.put(entry.getKey(), (String) entry.getValue());
            }
        }
    }

    public static void save() {
        PrefsStore store = new PrefsStore(PrefsStore.PREF_USER);
        for (Map.Entry<String, String> entry : values.entrySet()) {
            store.putString(entry.getKey(), entry.getValue());
        }
    }

    static String get(String key) {
        return values.get(key);
    }

    static void set(String key, String value) {
        values.put(key, value);
    }

    public static String getUserid() {
        return get("userid");
    }

    public static void setUserid(String userid) {
        set("userid", userid);
    }
}
