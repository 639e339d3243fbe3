/*
 * A singleton created on first use that holds one shared ZegoAvConfig. Every caller gets, and
 * changes, the same object.
 */
package unnamed;

import com.zego.zegoavkit2.ZegoAvConfig;

/**
 * 直播采集、编码参数。
 */
public class ZegoConfigManager {
    private static ZegoConfigManager instance;
    private final ZegoAvConfig avConfig = new ZegoAvConfig();

    private ZegoConfigManager() {
        // Capture starts at 540 by 960, a portrait 9:16 size. Callers may change it later on the
        // shared object.
        avConfig.setVideoCaptureResolution(540, 960);
    }

    public static ZegoConfigManager getInstance() {
        if (instance == null) {
            instance = new ZegoConfigManager();
        }
        return instance;
    }

    public ZegoAvConfig getAvConfig() {
        return avConfig;
    }
}
