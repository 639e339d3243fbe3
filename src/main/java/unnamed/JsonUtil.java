/*
 * Parses with one shared Gson instance; Gson returns null for null or empty input.
 */
package unnamed;

import com.google.gson.Gson;

/**
 * JSON text to objects.
 */
public class JsonUtil {
    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
