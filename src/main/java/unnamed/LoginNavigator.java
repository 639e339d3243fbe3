package unnamed;

/**
 * Opens the screens that follow a login.
 */
public class LoginNavigator {
}
