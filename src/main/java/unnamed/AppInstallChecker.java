package unnamed;

/**
 * Checks on installed apps and running services.
 */
public class AppInstallChecker {
}
