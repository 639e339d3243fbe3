/*
 * Content of PK and mic-link custom messages. It holds the sender and receiver ids, the invited
 * user and stream, a stream_id, pkTime, pkPuniTime and timeOut. Fields have getters only.
 */
package unnamed;

/**
 * PK / 连麦自定义消息的内容：发起者与接收者，双方的流和 PK 时间。
 */
public class CustomMessageData extends CustomMessageContent {
    private String fromUserId;
    private String toUserId;
    private String inviteUserId;
    private String inviteStreamId;
    private String stream_id;
    private int pkTime;
    private int pkPuniTime;
    private int timeOut;

    public String getFromUserId() {
        return fromUserId;
    }

    public String getToUserId() {
        return toUserId;
    }

    public String getInviteUserId() {
        return inviteUserId;
    }

    public String getInviteStreamId() {
        return inviteStreamId;
    }

    public String getStream_id() {
        return stream_id;
    }

    public int getPkTime() {
        return pkTime;
    }

    public int getPkPuniTime() {
        return pkPuniTime;
    }

    public int getTimeOut() {
        return timeOut;
    }
}
