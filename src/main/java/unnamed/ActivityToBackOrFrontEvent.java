/*
 * An event that carries whether the app has come to the foreground.
 */
package unnamed;

/**
 * 应用切到前台或后台的事件
 */
public class ActivityToBackOrFrontEvent {

    public boolean isFront;
}
