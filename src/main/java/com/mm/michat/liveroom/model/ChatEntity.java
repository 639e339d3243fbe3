package com.mm.michat.liveroom.model;

/**
 * One message of the live-room chat list, as the room message JSON carries it.
 */
public class ChatEntity {

    private String userid;
    private String nickname;
    private String msgContent;
    private int    type;
    private String pointid;
    private String pointnickname;

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public int getType() {
        return type;
    }

    public String getPointid() {
        return pointid;
    }

    public String getPointnickname() {
        return pointnickname;
    }
}
