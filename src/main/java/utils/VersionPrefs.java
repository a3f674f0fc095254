/*
 * Stores a single ignored version code in private shared preferences, so ignoring a newer version
 * replaces the older one.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * Remembers the version the user chose to ignore, so its update is not offered again.
 */
public final class VersionPrefs {

    private VersionPrefs() {
    }

    public static SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences("update_prefs", Context.MODE_PRIVATE);
    }

    public static void ignoreVersion(int versionCode) {
        // apply writes to disk in the background, but isIgnored sees the new value at once.
        prefs().edit().putInt("ignored_version", versionCode).apply();
    }

    public static boolean isIgnored(int versionCode) {
        // When nothing is stored, the default of -1 matches no version code, so no version counts
        // as ignored.
        return prefs().getInt("ignored_version", -1) == versionCode;
    }
}
