package unnamed;

/**
 * Opens the guide, home and setup screens.
 */
public class GuideLauncher {
}
