/*
 * Same shape as GroupStreamCallback, but success carries a StreamUpdateInfo instead.
 */
package unnamed;

/**
 * PK、连麦流变化消息的发送结果：成功，或房间号、错误码和消息 id。
 */
public interface SendMessageCallback {
    void onSuccess(StreamUpdateInfo streamInfo);

    void onError(String roomID, int errorCode, String messageID);
}
