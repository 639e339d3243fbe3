package unnamed;

/**
 * Keys of the outside services the app signs in to.
 */
public class AppConstants2 {
}
