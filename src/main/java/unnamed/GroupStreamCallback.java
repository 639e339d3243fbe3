/*
 * Implemented by the sender of a group stream message to learn how the send ended.
 */
package unnamed;

/**
 * 多人流变化消息的发送结果：成功，或房间号、错误码和消息 id。
 */
public interface GroupStreamCallback {
    void onSuccess(GroupStreamInfo groupStreamInfo);

    void onError(String roomID, int errorCode, String messageID);
}
