/*
 * Null or malformed JSON, and a missing or non-numeric userAction, all give -1.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 取出自定义消息描述里的 userAction，没有时为 -1
 */
public class UserActionParser {

    public static int parse(String desc) {
        try {
            return new JSONObject(desc).optInt("userAction", -1);
        } catch (Exception e) {
            return -1;
        }
    }
}
