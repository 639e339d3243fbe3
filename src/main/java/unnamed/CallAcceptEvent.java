package unnamed;

/**
 * 接听电话的事件
 */
public class CallAcceptEvent {
}
