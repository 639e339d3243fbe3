/*
 * Wraps a single int room message type in a mutable public field.
 */
package unnamed;

/**
 * 聊天室消息类型
 */
public class RoomMessageType {
    public int type;

    public RoomMessageType(int type) {
        this.type = type;
    }


}
