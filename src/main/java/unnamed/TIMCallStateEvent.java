/*
 * Holds three ints set by the constructor; callid ties each state to one call.
 */
package unnamed;

/**
 * 通话状态事件：3 已接通，4 已结束（code 为结束原因）；视频通话页另把 6 当作对方已挂断，5 不处理
 */
public class TIMCallStateEvent {

    public int status;
    public int callid;
    public int code;

    public TIMCallStateEvent(int status, int callid, int code) {
        this.status = status;
        this.callid = callid;
        this.code = code;
    }
}
