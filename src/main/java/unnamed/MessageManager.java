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
}
