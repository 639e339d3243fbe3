package unnamed;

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
     * Starts the messaging of the user who just logged in. The IM client here works in this
     * process and needs no login, so there is nothing to start.
     */
    public void init() {
    }
}
