/*
 * userId is public and stays null until the sender assigns it.
 */
package unnamed;

/**
 * 对方掉线的事件
 */
public class OutLineCallEvent {

    public String userId;
}
