package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * JSON text to objects; text that does not parse gives null.
 */
public class JsonUtil {
    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
