/*
 * Derives a key from a password with PBKDF2 through the standard Java crypto API, using
 * HMAC-SHA256 or HMAC-SHA1. It returns an empty array instead of throwing when the algorithm or
 * key spec is rejected.
 */
package crypto;

import security.root.SecurityLog;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public abstract class KeyDerivation {

    /**
     * length is in bits, as PBEKeySpec expects, so 256 gives a 32-byte array. The spec is built
     * outside the try, so a null or empty salt, or a non-positive iteration count or length,
     * throws instead of returning an empty array.
     */
    public static byte[] pbkdf2(char[] password, byte[] salt, int iterations, int length, boolean sha256) {
        SecretKeyFactory factory;
        byte[] keyBytes;

        // 创建PBEKeySpec对象
        PBEKeySpec spec = new PBEKeySpec(password, salt, iterations, length);

        try {
            // 根据标志选择算法
            if (sha256) {
                factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
            } else {
                factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            }

            // 生成密钥
            SecretKey secret = factory.generateSecret(spec);
            keyBytes = secret.getEncoded();
        } catch (NoSuchAlgorithmException | InvalidKeySpecException ex) {
            SecurityLog.logError("PBKDF2", "pbkdf exception : " + ex.getMessage());
            // Callers must treat a zero-length result as a failed derivation; the cause is only in
            // the log.
            keyBytes = new byte[0];
        }

        return keyBytes;
    }

}
