package unnamed;

/**
 * 视频通话页面销毁的事件
 */
public class CallVideoDestroyEvent {
}
