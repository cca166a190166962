/*
 * Decrypts Base64 text with AES in CBC mode with PKCS5 padding, using the UTF-8 bytes of key and
 * vector, which must be 16, 24 or 32 bytes and 16 bytes; any exception, such as bad padding,
 * malformed Base64 or null input, returns an empty string.
 */
package app.media;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StringDecoder {

    // decrypt a Base64 AES/CBC query with its key and vector; "" when it can't
    public static String decode(String query, String key, String vector) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"), new IvParameterSpec(vector.getBytes("UTF-8")));
            return new String(cipher.doFinal(Base64.decode(query, Base64.DEFAULT)), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
