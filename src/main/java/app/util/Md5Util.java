/*
 * Computes the MD5 of a string's bytes, returns it as lowercase hexadecimal and logs each result
 * at info level.
 */
package app.util;

import com.blankj.utilcode.util.ConvertUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Md5Util {

    public final static Logger log = LoggerFactory.getLogger(Md5Util.class);

    public static String md5(String str) {
        // 获取md5验证码
        String md5 = "";
        if (str != null && !str.isEmpty()) {
            // getBytes() uses the platform default charset, so non-ASCII input hashes differently
            // if that charset differs. A 16-byte digest gives 32 hex characters.
            byte[] digest = getMessageDigest(str.getBytes());
            md5 = ConvertUtils.bytes2HexString(digest);
        }
        // Null or empty input skips hashing and comes back as the empty string.
        md5 = md5.toLowerCase();
        log.info(md5);
        return md5;
    }


    private static byte[] getMessageDigest(byte[] args) {
        byte[] digest = null;
        if (args != null && args.length > 0) {
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                md.update(args);
                digest = md.digest();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                digest = null;
            }
        }
        return digest;
    }

}
