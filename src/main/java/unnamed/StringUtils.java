package unnamed;

public class StringUtils {
    private static String valueOrDefault(Object value, String defaultVaiue) {
        return (value != null) ? String.valueOf(value) : defaultVaiue;
    }

    public static String toString(Object value){
        // A null value stays null rather than becoming the text "null".
        return valueOrDefault(value, null);
    }

    public static boolean isEmpty(String str){
        return str == null || "".equals(str) || str.trim().length() == 0;
    }

    /**
     * The literal text "null" counts as not meaningful. Unlike isEmpty, a whitespace-only string
     * passes.
     */
    public  static  boolean isMeaningful(String ver){
        return (ver != null && !"null".equals(ver)
                && !"".equals(ver));
    }
}
