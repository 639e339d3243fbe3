/*
 * Carries the raw JSON text; the receiver parses it itself.
 */
package unnamed;

/**
 * 服务器开关对方摄像头的消息，data 为 CameraActionBean 的 json
 */
public class OnAndOffCameraEvent {

    public String data;

    public String getData() {
        return data;
    }
}
