/*
 * Parses a server answer once with gson in the constructor and keeps the parsed fields. Missing or
 * null keys get fixed fallbacks: errno becomes -1, content becomes an empty string and data
 * becomes null. Because of that, the getters never need to check the JSON again.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * A server answer: {"errno": 0, "content": "...", "data": ..., other keys}. errno 0 is success.
 */
public class ApiResponse {
    private final JsonObject jsonObject;
    private final int errno;
    private final String content;
    private final JsonElement data;

    public ApiResponse(String response) {
        // gson throws if the text is not valid JSON or if its top level is not an object.
        jsonObject = JsonParser.parseString(response).getAsJsonObject();
        // A missing errno becomes -1, so an answer without errno never counts as success. A
        // non-numeric errno makes getAsInt throw.
        errno = jsonObject.has("errno") ? jsonObject.get("errno").getAsInt() : -1;
        // A missing or JSON-null content gives an empty string instead of null. For example,
        // {"errno":0,"content":null} gives success with content "" and data null.
        content = jsonObject.has("content") && !jsonObject.get("content").isJsonNull()
                ? jsonObject.get("content").getAsString() : "";
        data = jsonObject.has("data") && !jsonObject.get("data").isJsonNull() ? jsonObject.get("data") : null;
    }

    public boolean isSuccess() {
        return errno == 0;
    }

    public int getErrno() {
        return errno;
    }

    public String getContent() {
        return content;
    }

    public JsonElement getData() {
        return data;
    }

    /**
     * The whole answer object.
     */
    public JsonObject getJsonObject() {
        // The whole object is returned, so callers can read keys that have no getter of their own.
        return jsonObject;
    }
}
