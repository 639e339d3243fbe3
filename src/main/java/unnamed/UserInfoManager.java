/*
 * A singleton created on first use that answers user questions from UserSession values.
 */
package unnamed;

/**
 * 用户信息。
 */
public class UserInfoManager {
    private static UserInfoManager instance;

    /**
     * Created on the first call; every later call returns that same object.
     */
    public static UserInfoManager getInstance() {
        if (instance == null) {
            instance = new UserInfoManager();
        }
        return instance;
    }

    /**
     * 视频聊的收益（会话里的 income，没有时为 0）
     */
    public String getIncome() {
        String income = UserSession.get("income");
        // Defaults to the string "0", so callers can show or parse it without a null check.
        return income == null ? "0" : income;
    }

    /**
     * 主播的直播间号：每个主播一个房间，以其用户号为号。
     */
    public String getRoomNumber(String userid) {
        // The room number is the user id itself; no lookup is made.
        return userid;
    }
}
