/*
 * Like SendMessageCallback, except that success carries no data to return.
 */
package unnamed;

/**
 * 状态消息的发送结果：成功，或房间号、错误码和消息 id。
 */
public interface StatusCallback {
    void onSuccess();

    void onError(String roomID, int errorCode, String messageID);
}
