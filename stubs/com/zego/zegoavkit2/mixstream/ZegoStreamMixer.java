package com.zego.zegoavkit2.mixstream;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Stand-in for the live SDK's stream mixer (a media server; nothing is mixed here). It answers
 * each request on the main thread with its sequence number and the play URLs of the output
 * stream; a request without an output stream fails.
 */
public class ZegoStreamMixer {
    private IZegoMixStreamCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void setCallback(IZegoMixStreamCallback callback) {
        this.callback = callback;
    }

    public boolean mixStream(ZegoCompleteMixStreamInfo config, int seq) {
        final String output = config.outputStreamId;
        final HashMap<String, Object> info = new HashMap<String, Object>();
        info.put("mixConfigSeq", seq);
        final int error = output == null || output.length() == 0 ? 150 : 0;
        if (error == 0) {
            // These localhost URLs are made up here; the real mixer answers with URLs on its own
            // media servers.
            info.put("hlsList", new String[]{"http://localhost/live/" + output + "/playlist.m3u8"});
            info.put("rtmpList", new String[]{"rtmp://localhost/live/" + output});
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onMixStreamConfigUpdate(error, output, info);
                }
            }
        });
        return true;
    }
}
