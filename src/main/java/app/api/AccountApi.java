/*
 * Builds JSON-RPC parameter objects for phone-account requests and sends them as ubus calls to the
 * "sms_mgr" object through the shared JsonRpcClient.INSTANCE, returning the pending Single without
 * subscribing. Both requests carry the current UI language and the fixed flavor "Neutral". The PIN
 * request also signs itself: it adds a random nonce and a Unix timestamp in seconds, then sends a
 * SHA-1 hex digest computed over a fixed salt, those two values and the phone number.
 */
package app.api;

import com.blankj.utilcode.util.ConvertUtils;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

import app.device.ViewUtils;
import app.jsonrpc.JsonRpcClient;
import app.util.JsonUtil;
import app.util.Md5Util;
import io.reactivex.rxjava3.core.Single;

public final class AccountApi {

    /**
     * str is sent as "phone"; unlike sendPinSms, no nonce, timestamp or signature is added to this
     * request.
     */
    public static Single<JsonNode> resetPasswordByPhone(String str, String pwd, String pin) {
        ObjectNode paramJO = JsonUtil.newObjectNode()
                .put("phone", str)
                .put("lang", ViewUtils.currentLanguageCode())
                .put("password", pwd);
        paramJO.put("pin", pin);
        paramJO.put("flavor", "Neutral");
        return JsonRpcClient.INSTANCE.ubusCall("sms_mgr", "phone_user_reset_pwd", paramJO);
    }

    public static Single<JsonNode> sendPinSms(String phone, boolean signUp) {
        // A fresh Random gives any int, negative ones included (for example "-1234"), and it is
        // sent as text. The same string is hashed into the signature, so the two must stay
        // identical.
        String _nonce = String.valueOf(new Random().nextInt());
        // Whole seconds since the epoch, because integer division drops the milliseconds:
        // 1700000000999 ms becomes 1700000000.
        long unixTime = System.currentTimeMillis() / 1000;

        ObjectNode paramJO = JsonUtil.newObjectNode()
                .put("sign_up", signUp)
                .put("phone", phone)
                .put("lang", ViewUtils.currentLanguageCode())
                .put("nonce", _nonce)
                .put("timestamp", unixTime);
        paramJO.put("flavor", "Neutral");

        // Signature: lowercase hex SHA-1 of salt, nonce, phone and timestamp
        String content = "SIGN_SALT_PLACEHOLDER" + _nonce + phone + String.valueOf(unixTime);
        String shaContent;
        if (content != null && content.length() != 0) {
            // getBytes() uses the platform default charset, so a phone number with non-ASCII
            // characters hashes to whatever bytes that charset gives. A matching signature needs
            // the same encoding on both sides.
            byte[] bytes = content.getBytes();
            byte[] digest;
            if (bytes != null && bytes.length > 0) {
                try {
                    // A new MessageDigest is made on each call, so concurrent requests share no
                    // digest state.
                    MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
                    sha1.update(bytes);
                    // SHA-1 gives 20 bytes, which is 40 hex characters once converted.
                    digest = sha1.digest();
                } catch (NoSuchAlgorithmException e) {
                    // On failure digest stays null and is still handed to ConvertUtils.bytes2HexString.
                    e.printStackTrace();
                    digest = null;
                }
            } else {
                digest = null;
            }
            shaContent = ConvertUtils.bytes2HexString(digest);
        } else {
            shaContent = "";
        }
        // Lowercased so the signature is lower case whatever case ConvertUtils.bytes2HexString returns.
        shaContent = shaContent.toLowerCase();
        // The finished signature is logged at info level through the Md5Util logger before it is
        // sent.
        Md5Util.log.info(shaContent);
        paramJO.put("signature", shaContent);
        return JsonRpcClient.INSTANCE.ubusCall("sms_mgr", "phone_user_send_pin", paramJO);
    }
}
