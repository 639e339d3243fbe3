/*
 * Converts between bytes and standard Base64 text using the +/ alphabet and = padding. encode
 * takes the input three bytes at a time, turns each 24-bit group into four alphabet characters and
 * inserts a space after every fifteenth group. decode skips whitespace and control characters
 * before each four-character group, rebuilds the 24-bit value from decodeSextet results and writes
 * up to three bytes into a ByteArrayOutputStream, stopping at the first padding.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64Util {
    /**
     * The index is the 6-bit value, so ALPHABET[19] is 'T'; decodeSextet is the inverse mapping.
     */
    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    private static int decodeSextet(char code) {
        if (code >= 'A' && code <= 'Z') {
            return code - 'A';
        } else if (code >= 'a' && code <= 'z') {
            return 26 + code - 'a';
        } else if (code >= '0' && code <= '9') {
            return 26 + 26 + code - '0';
        } else {
            switch (code) {
                case '+':
                    return 62;

                case '/':
                    return 63;

                // Padding maps to 0 so it adds no bits to the group; decodeTo stops before writing
                // the bytes it would have held.
                case '=':
                    return 0;

                default:
                    throw new RuntimeException("unexpected code: " + code);
            }
        }
    }

    private static void decodeTo(String value, OutputStream decoded) throws IOException {
        int pos = 0;
        int endPos = value.length();

        while (true) {
            // Any char at or below space, including newline, tab and the spaces encode inserts, is
            // skipped, but only between four-character groups.
            while ((pos < endPos) && (value.charAt(pos) <= ' ')) {
                ++pos;
            }

            if (pos == endPos) {
                return;
            }

            int i0 = decodeSextet(value.charAt(pos));
            int i1 = decodeSextet(value.charAt(pos + 1));
            int i2 = decodeSextet(value.charAt(pos + 2));
            int i3 = decodeSextet(value.charAt(pos + 3));

            // For "TQ==" the sextets 19, 16, 0, 0 give j0 = (19<<2)|(16>>4) = 77, then the '=' at
            // pos+2 ends decoding after one byte.
            int i = (i0 << 18) + (i1 << 12) + (i2 << 6) + i3;

            int j0 = (i >> 16) & 0xff;
            decoded.write(j0);

            if (value.charAt(pos + 2) == '=') {
                return;
            }

            int j1 = (i >> 8) & 0xff;
            decoded.write(j1);

            if (value.charAt(pos + 3) == '=') {
                return;
            }

            int j2 = i & 0xff;
            decoded.write(j2);

            pos += 4;
        }
    }

    public static byte[] decode(String value) {
        final ByteArrayOutputStream byteStrm = new ByteArrayOutputStream();

        try {
            decodeTo(value, byteStrm);
        } catch (IOException exc) {
            // decodeTo is declared to throw IOException, so it is rethrown here as an unchecked
            // exception.
            throw new RuntimeException();
        }

        final byte[] decoded = byteStrm.toByteArray();

        try {
            byteStrm.close();
        } catch (IOException exc) {
            System.err.println("Error while decoding BASE64: " + exc.toString());
        }

        return decoded;
    }

    public static String encode(byte[] value) {
        int len = value.length;

        StringBuffer out = new StringBuffer(len * 3 / 2);

        int icnt = 0;

        int ip = 0;
        // This leaves 0, 1 or 2 trailing bytes for the padded cases below; for empty input end is
        // -3, the loop never runs and neither branch matches, so the result is an empty string.
        int end = ip + len - 3;

        while (ip <= end) {
            int i0 = value[ip++] & 0xff;
            int i1 = value[ip++] & 0xff;
            int i2 = value[ip++] & 0xff;

            int o0 = (i0 << 16) | (i1 << 8) | i2;
            int o1 = (o0 >> 18) & 0x3f;
            int o2 = (o0 >> 12) & 0x3f;
            int o3 = (o0 >> 6) & 0x3f;
            int o4 = o0 & 0x3f;

            out.append(ALPHABET[o1]);
            out.append(ALPHABET[o2]);
            out.append(ALPHABET[o3]);
            out.append(ALPHABET[o4]);

            // a space follows every 15 encoded groups
            if (icnt++ >= 14) {
                // With exactly 45 input bytes the fifteenth group is also the last, so the result
                // ends in a space.
                out.append(" ");
                icnt = 0;
            }
        }

        // Two leftover bytes give 16 bits, written as three characters (the last one holding two
        // zero bits) plus one '='.
        if (ip == len - 2) {
            int i0 = value[ip++] & 0xff;
            int i1 = value[ip++] & 0xff;
            int o0 = ((i0 << 16) | (i1 << 8));
            int o1 = o0 >> 18 & 0x3f;
            int o2 = o0 >> 12 & 0x3f;
            int o3 = o0 >> 6 & 0x3f;

            out.append(ALPHABET[o1]);
            out.append(ALPHABET[o2]);
            out.append(ALPHABET[o3]);
            out.append("=");
        } else if (ip == len - 1) {
            
            // For the single byte 77, o1 = 77>>2 = 19 ('T') and o2 = (77&3)<<4 = 16 ('Q'), then
            // "==" gives "TQ==".
            int i0 = value[ip++] & 0xff;
            int o0 = i0 << 16;
            int o1 = o0 >> 18 & 0x3f;
            int o2 = o0 >> 12 & 0x3f;
            out.append(ALPHABET[o1]);
            out.append(ALPHABET[o2]);
            out.append("==");
        }

        return out.toString();
    }
}
