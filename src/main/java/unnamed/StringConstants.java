package unnamed;

/**
 * Constants shared by several screens.
 */
public class StringConstants {
    /** First part of the encoded phone key; kept empty. */
    public static final String ENCODED_KEY_HEAD = "";
}
