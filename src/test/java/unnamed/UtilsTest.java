/*
 * Checks Base64Util, StringUtils and DebugLog on fixed inputs; log output is read back through
 * Robolectric's ShadowLog.
 */
package unnamed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void base64EncodesAndDecodesBack() {
        // Three bytes give four characters with no padding; one byte gives two plus '==', and two
        // bytes give three plus '='.
        assertEquals("TWFu", Base64Util.encode("Man".getBytes()));
        assertEquals("/w==", Base64Util.encode(new byte[]{(byte) 0xff}));
        assertEquals("TWE=", Base64Util.encode("Ma".getBytes()));
        byte[] data = new byte[100];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i * 7);
        }
        // 100 bytes make 34 groups of four; the first 15 groups fill indexes 0 to 59, so the
        // separator is at 60.
        String encoded = Base64Util.encode(data);
        // a space follows every 15 groups, and decode skips it
        assertEquals(' ', encoded.charAt(60));
        assertTrue(Arrays.equals(data, Base64Util.decode(encoded)));
        assertEquals("Ma", new String(Base64Util.decode("TWE=")));
    }

    @Test(expected = RuntimeException.class)
    public void base64RejectsCharactersOutsideTheAlphabet() {
        // '*' is not in the alphabet and, unlike the space, is not skipped.
        Base64Util.decode("TW*u");
    }

    @Test
    public void stringUtilsAndDebugLog() {
        assertTrue(StringUtils.isEmpty("  "));
        assertTrue(StringUtils.isEmpty(null));
        assertFalse(StringUtils.isEmpty("a"));
        // isMeaningful is not the negation of isEmpty: it accepts a blank string but rejects ""
        // and the text "null".
        assertTrue(StringUtils.isMeaningful("  "));
        assertFalse(StringUtils.isMeaningful("null"));
        assertFalse(StringUtils.isMeaningful(""));
        assertNull(StringUtils.toString(null));
        assertEquals("12", StringUtils.toString(12));

        DebugLog.debug("TestTag", "hello");
        DebugLog.warn("careful");
        assertEquals("hello", ShadowLog.getLogsForTag("TestTag").get(0).msg);
        assertEquals("careful", ShadowLog.getLogsForTag("warn").get(0).msg);
    }
}
