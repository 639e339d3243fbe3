/*
 * Encrypts and decrypts text with AES/CBC/PKCS5Padding. The key and IV are the UTF-8 bytes of the
 * given strings, and the cipher text is Base64 without line breaks. For example, "abc" pads to one
 * 16-byte block and encodes to 24 characters.
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC with the given key and IV, Base64 text on the wire. encrypt gives "" when
 * the key or IV cannot be used, and the caller then sends the plain text; decrypt likewise hands
 * back text it cannot decrypt as it came.
 */
public class CryptoUtils {

    public static String encrypt(String plain, String key, String iv) {
        try {
            // AES accepts only 16, 24 or 32 key bytes and a 16-byte IV. Other lengths make init
            // throw, and the catch returns "".
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    public static String decrypt(String encrypted, String key, String iv) {
        try {
            byte[] out = cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(Base64.decode(encrypted, Base64.NO_WRAP));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            // On any failure, such as bad Base64, wrong key or bad padding, the input comes back
            // unchanged.
            return encrypted;
        }
    }

    private static Cipher cipher(int mode, String key, String iv) throws Exception {
        // A new Cipher per call, because Cipher instances keep state and cannot be shared across
        // threads.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
