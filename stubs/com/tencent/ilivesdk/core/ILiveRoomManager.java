package com.tencent.ilivesdk.core;

import com.tencent.callsdk.ILVCallManager;
import com.tencent.ilivesdk.ILiveCallBack;

/**
 * Stand-in for the live SDK's room manager: the room the SDK is in (none is entered here)
 * and its camera, which is the call engine's camera.
 */
public class ILiveRoomManager {

    private static final ILiveRoomManager instance = new ILiveRoomManager();

    private int roomId = 0;

    public static ILiveRoomManager getInstance() {
        return instance;
    }

    public boolean isEnterRoom() {
        return roomId != 0;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getCurCameraId() {
        return ILVCallManager.getInstance().getCurCameraId();
    }

    public int quitRoom(ILiveCallBack callBack) {
        int quitted = roomId;
        roomId = 0;
        callBack.onSuccess(quitted);
        return 0;
    }
}
