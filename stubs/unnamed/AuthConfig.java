package unnamed;

/**
 * One-key sign-in SDK stand-in: what the auth page shows, here its title.
 */
public class AuthConfig {
    final String title;

    public AuthConfig(String title) {
        this.title = title;
    }
}
