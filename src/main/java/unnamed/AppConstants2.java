package unnamed;

/**
 * Keys of the outside services the app signs in to.
 */
public class AppConstants2 {
    // Push services: the app's own keys at Xiaomi and OPPO.
    public static final String MI_PUSH_APP_ID = "michat-mipush-id";
    public static final String MI_PUSH_APP_KEY = "michat-mipush-key";
    public static final String OPPO_PUSH_APP_KEY = "michat-oppo-key";
    public static final String OPPO_PUSH_APP_SECRET = "michat-oppo-secret";
}
