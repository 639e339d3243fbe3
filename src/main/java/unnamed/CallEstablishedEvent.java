package unnamed;

/**
 * 通话接通的事件
 */
public class CallEstablishedEvent {
}
