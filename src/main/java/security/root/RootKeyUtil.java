/*
 * Derives a root key through KeyDerivation.derive and keeps it in rootKey, which stays null until
 * initRootKey has run.
 */
package security.root;

import android.annotation.SuppressLint;
import android.os.Build;

public final class RootKeyUtil {

    public byte[] rootKey = null;

    @SuppressLint("NewApi")
    public void initRootKey(
            String appId, String algKeyId, String serviceKeyId, byte[] supplier) {

        // Below API 26 the derivation flag is false and the log says sha1; from API 26 on the flag
        // is true and the log says sha256.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            SecurityLog.logInfo("RootKeyUtil", "initRootKey: sha1");
            rootKey = KeyDerivation.derive(appId, algKeyId, serviceKeyId, supplier, false);
        } else {
            SecurityLog.logInfo("RootKeyUtil", "initRootKey: sha256");
            rootKey = KeyDerivation.derive(appId, algKeyId, serviceKeyId, supplier, true);
        }
    }
}
