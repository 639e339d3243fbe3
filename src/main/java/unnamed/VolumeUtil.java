/*
 * Moves the voice-call stream one step up or down and shows the system volume bar each time. The
 * caller supplies the AudioManager.
 */
package unnamed;

import android.media.AudioManager;

/**
 * 通话音量调节
 */
public class VolumeUtil {

    public static void raiseVolume(AudioManager audioManager) {
        audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
    }

    public static void lowerVolume(AudioManager audioManager) {
        audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
    }
}
