/*
 * Writes info and error entries to the Android log, each tag formed by putting a fixed prefix
 * before the caller's tag.
 */
package security.root;

import android.util.Log;

public final class SecurityLog {

    private static final String TAG = "SecurityComp10105310: ";

    public static void logInfo(String tagPrefix, String message) {
        Log.i(TAG.concat(tagPrefix), message);
    }

    public static void logError(String tagPrefix, String message) {
        Log.e(TAG.concat(tagPrefix), message);
    }
}
