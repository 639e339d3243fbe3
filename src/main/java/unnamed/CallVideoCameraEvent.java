/*
 * Raw JSON about the peer's camera switch, kept unparsed.
 */
package unnamed;

/**
 * 对方摄像头开关的消息：json 带 userId 和 camera_status
 */
public class CallVideoCameraEvent {

    public String json;
}
