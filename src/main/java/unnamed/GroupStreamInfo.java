/*
 * Exposes getters only, so its fields are set only by filling them reflectively from the message
 * JSON; an absent key leaves a String null and userNum at 0.
 */
package unnamed;

/**
 * 多人视频流信息，字段名即房间消息 JSON 的键。
 */
public class GroupStreamInfo {
    private String nickname;
    private String userId;
    private String headurl;
    private String streamid;
    private int userNum;

    public String getNickname() {
        return nickname;
    }

    public String getUserId() {
        return userId;
    }

    public String getHeadurl() {
        return headurl;
    }

    public String getStreamid() {
        return streamid;
    }

    public int getUserNum() {
        return userNum;
    }
}
