/*
 * Decrypts a string with a key by splitting a salt prefix from the cipher text, then reading the
 * decrypted bytes as UTF-8.
 */
package app.config;

import android.util.Pair;

import java.nio.charset.Charset;

import crypto.CryptoUtils;

public final class CipherUtils {
    public static final Charset UTF8_CHARSET;

    static {
        UTF8_CHARSET = Charset.forName("UTF-8");
    }

    public static String decrypt(String encryptedValue, String keyStr) {
        Pair pair;
        // A value of 32 characters or more is split. For example, a 40-character value gives a
        // salt from characters 0–31 and cipher text from 32–39. Shorter or null values use an
        // empty salt and the whole value as cipher text.
        if (encryptedValue != null && encryptedValue.length() >= 32) {
            // the first 32 characters carry the salt, the rest is the cipher text
            String saltText = encryptedValue.substring(0, 32);
            String cipherText = encryptedValue.substring(32);
            byte[] salt = CryptoUtils.toBytes(saltText);
            pair = new Pair<>(salt, cipherText);
        } else {
            pair = new Pair<>(new byte[0], encryptedValue);
        }
        byte[] clearText = CryptoUtils.decrypt(CryptoUtils.toBytes((String) pair.second),
                CryptoUtils.toBytes(keyStr), (byte[]) pair.first);
        return new String(clearText, UTF8_CHARSET);
    }
}
