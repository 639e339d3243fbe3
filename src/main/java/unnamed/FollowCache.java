/*
 * App-wide map from user id to follow flag. Only the exact value "Y" counts as followed. Unknown
 * ids read as not followed.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * 关注状态缓存：Y 已关注
 */
public class FollowCache {

    private static Map<String, String> follows = new HashMap<>();

    public static boolean isFollowed(String userId) {
        return "Y".equals(follows.get(userId));
    }

    public static void put(String userId, String follow) {
        follows.put(userId, follow);
    }

    /**
     * 记下来电的人，关注状态未知时按未关注
     */
    public static void record(String userId) {
        // Does not overwrite a known flag, so a user stored as "Y" stays followed.
        if (!follows.containsKey(userId)) {
            follows.put(userId, "N");
        }
    }
}
