package unnamed;

/**
 * 用户信息。
 */
public class UserInfoManager {
    private static UserInfoManager instance;

    public static UserInfoManager getInstance() {
        if (instance == null) {
            instance = new UserInfoManager();
        }
        return instance;
    }

    /**
     * 主播的直播间号：每个主播一个房间，以其用户号为号。
     */
    public String getRoomNumber(String userid) {
        return userid;
    }
}
