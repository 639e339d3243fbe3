/*
 * Call timing event: a type code and a time in milliseconds.
 */
package unnamed;

/**
 * 通话计时事件：type 3 为通话时长 time（毫秒）
 */
public class CallEvent {

    public int type;
    public long time;

    public CallEvent(int type, long time) {
        this.type = type;
        this.time = time;
    }
}
