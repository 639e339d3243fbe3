/*
 * Mutable carrier of a stream-change message: every field has a getter and a setter, so it can be
 * filled from the message JSON or built up before a send. Ints default to 0 and strings to null
 * when a key is absent or never set.
 */
package unnamed;

/**
 * PK、连麦流变化消息，字段名即房间消息 JSON 的键。
 */
public class StreamUpdateInfo {
    private String room_id;
    private int type;
    private String user_id;
    private String stream_id;
    private String mix_stream_id;
    /**
     * timeOut, pkTime and pkPuniTime are plain ints; no unit or range is checked here, and each
     * stays 0 until set.
     */
    private int timeOut;
    private int pkTime;
    private int pkPuniTime;

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getStream_id() {
        return stream_id;
    }

    public void setStream_id(String stream_id) {
        this.stream_id = stream_id;
    }

    public String getMix_stream_id() {
        return mix_stream_id;
    }

    public void setMixStreamId(String mix_stream_id) {
        this.mix_stream_id = mix_stream_id;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public int getPkTime() {
        return pkTime;
    }

    public void setPkTime(int pkTime) {
        this.pkTime = pkTime;
    }

    public int getPkPuniTime() {
        return pkPuniTime;
    }

    public void setPkPuniTime(int pkPuniTime) {
        this.pkPuniTime = pkPuniTime;
    }
}
