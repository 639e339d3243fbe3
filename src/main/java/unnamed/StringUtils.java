/*
 * Small string helpers: null-aware conversion and emptiness tests, joining through TextUtils,
 * duration formatting and random alphanumeric strings.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Locale;
import java.util.Random;

public class StringUtils {
    private static String valueOrDefault(Object value, String defaultVaiue) {
        return (value != null) ? String.valueOf(value) : defaultVaiue;
    }

    public static String toString(Object value){
        return valueOrDefault(value, null);
    }

    public static boolean isEmpty(String str){
        // Whitespace-only strings count as empty here, unlike isMeaningful, which accepts "  " but
        // rejects the literal text "null".
        return str == null || "".equals(str) || str.trim().length() == 0;
    }

    public  static  boolean isMeaningful(String ver){
        return (ver != null && !"null".equals(ver)
                && !"".equals(ver));
    }

    public static String join(String separator, Iterable<?> items) {
        return TextUtils.join(separator, items);
    }

    /**
     * Milliseconds as HH:mm:ss.
     */
    public static String formatHourTime(int millis) {
        // Integer division drops sub-second millis; 3725000 becomes 3725 s, formatted as 01:02:05,
        // and hours are not wrapped at 24.
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * Milliseconds as mm:ss.
     */
    public static String formatMinuteTime(int millis) {
        int seconds = millis / 1000;
        // Minutes are not folded into hours, so 3725000 becomes "62:05".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * length random letters and digits.
     */
    public static String randomString(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        // Each character is drawn from the 62-character set with a fresh java.util.Random; a
        // length of 0 or less returns an empty string.
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }
}
