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

    private String userid;

    /**
     * Starts the messaging of the user who just logged in.
     */
    public void init() {
        userid = UserSession.getUserid();
    }
}
