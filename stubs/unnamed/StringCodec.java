package unnamed;

/**
 * Stand-in for the decoder of the app's hidden strings: it decodes nothing and gives "".
 */
public class StringCodec {
    public static String decode(String encoded) {
        return "";
    }
}
