package app.device;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.fenmedex.app.application.App;
import com.fenmedex.neutral.R;

public final class AppSettings {

    /**
     * Read at class load, so App.instance must exist before first use.
     */
    public static final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.instance);

    /** The names other callers read the same preferences by. */
    public static final SharedPreferences preferences = prefs;
    public static final SharedPreferences PREFS_SETTINGS = prefs;

    /**
     * @return 当前请求的服务器
     */
    public static String getServerArea() {
        // Falls back to area_default_value when settings_server was never saved.
        String area = App.instance.getString(R.string.area_default_value);
        return prefs.getString("settings_server", area);
    }

    public static boolean isSoundEnabled() {
        // Sound is on unless turned off.
        return prefs.getBoolean("settings_sound", true);
    }

    /**
     * The name the IR key feedback sites call isSoundEnabled by.
     */
    public static boolean isFeedbackEnabled() {
        return isSoundEnabled();
    }

    /**
     * The name the camera's picture-saved site calls isSoundEnabled by (the shutter sound).
     */
    public static boolean isSaveNotifyEnabled() {
        return isSoundEnabled();
    }
}
