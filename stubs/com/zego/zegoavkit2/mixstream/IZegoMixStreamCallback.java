package com.zego.zegoavkit2.mixstream;

import java.util.HashMap;

/** Stand-in for the live SDK's answer to a mix request. */
public interface IZegoMixStreamCallback {
    void onMixStreamConfigUpdate(int errorCode, String mixStreamID, HashMap<String, Object> info);
}
