/*
 * Lazy singleton guarded by a synchronized getInstance; init only sets the application's isLoginOk
 * flag, and nothing here clears it again.
 */
package unnamed;

import com.mm.michat.app.MiChatApplication;

/**
 * The signed-in user's messaging.
 */
public class MessageManager {
    private static MessageManager instance;

    public static synchronized MessageManager getInstance() {
        if (instance == null) {
            instance = new MessageManager();
        }
        return instance;
    }

    /**
     * Starts the messaging of the user who just logged in: it marks the IM login as done.
     */
    public void init() {
        MiChatApplication.isLoginOk = true;
    }
}
