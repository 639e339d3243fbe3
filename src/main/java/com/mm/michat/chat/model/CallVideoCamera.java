/*
 * The body of the camera on/off custom message, sent with userAction 1001.
 */
package com.mm.michat.chat.model;

/**
 * 视频通话中摄像头开关的消息内容
 */
public class CallVideoCamera {

    /** 自定义消息里摄像头开关的 userAction */
    public static final int USER_ACTION = 1001;

    public String userId;
    public String camera_status;

    public CallVideoCamera(String userId, String camera_status) {
        this.userId = userId;
        this.camera_status = camera_status;
    }
}
