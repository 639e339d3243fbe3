/*
 * Camera action sent by the server for a call and user. It carries an action code, a duration in
 * seconds and text to show. It has getters only, so values are never set by the shown code.
 */
package unnamed;

/**
 * 服务器下发的摄像头处罚：action 1 开启，2、3 关闭 seconds 秒并提示 text
 */
public class CameraActionBean {

    private int callid;
    private String userid;
    private int action;
    private int seconds;
    private String text;

    public int getCallid() {
        return callid;
    }

    public String getUserid() {
        return userid;
    }

    public int getAction() {
        return action;
    }

    public int getSeconds() {
        return seconds;
    }

    public String getText() {
        return text;
    }
}
