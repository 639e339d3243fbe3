/*
 * Audio focus for calls on the voice-call stream. The listener given to setListener is used when
 * requesting focus and is also the handle passed when abandoning it. setListener must therefore
 * come before requestFocus, and again after each abandonFocus, because abandoning clears it.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

import com.mm.michat.app.MiChatApplication;

/**
 * 通话的音频焦点：申请时交给设置的监听，放弃时一并放开
 */
public class AudioFocusManager {

    private static AudioFocusManager instance;
    private AudioManager.OnAudioFocusChangeListener listener;

    public static synchronized AudioFocusManager getInstance() {
        if (instance == null) {
            instance = new AudioFocusManager();
        }
        return instance;
    }

    public void setListener(AudioManager.OnAudioFocusChangeListener listener) {
        this.listener = listener;
    }

    /**
     * @param durationHint AudioManager.AUDIOFOCUS_GAIN 一类的时长
     */
    public boolean requestFocus(int durationHint) {
        // Only AUDIOFOCUS_REQUEST_GRANTED counts as success. A failed or delayed grant returns
        // false.
        return getAudioManager().requestAudioFocus(listener, AudioManager.STREAM_VOICE_CALL, durationHint)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void abandonFocus() {
        getAudioManager().abandonAudioFocus(listener);
        // The listener is cleared after abandoning, so a later requestFocus needs a new
        // setListener first.
        listener = null;
    }

    private AudioManager getAudioManager() {
        // The service is looked up from the application context on every call, so no manager is
        // kept between calls.
        return (AudioManager) MiChatApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
    }
}
