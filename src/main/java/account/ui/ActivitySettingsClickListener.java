/*
 * Handles taps in the app settings fragment, with an action code picked at construction. Code 0
 * opens the settings guide activity. Code 1 flips the stored sound flag, and code 2 flips the
 * stored vibrate flag, both in AppSettings.prefs. Any other code does nothing beyond touching the
 * fragment.
 */
package account.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import app.device.AppSettings;
import com.fenmedex.app.ActivityAppSettingsGuide;
import com.fenmedex.app.activity.accountCenter.ActivityAPPSettings;

public final class ActivitySettingsClickListener implements View.OnClickListener {
    public final int action;
    public final ActivityAPPSettings.SettingsFragment fragment;

    public ActivitySettingsClickListener(ActivityAPPSettings.SettingsFragment settingsFragment, int action) {
        this.action = action;
        this.fragment = settingsFragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        ActivityAPPSettings.SettingsFragment fragment = this.fragment;
        switch (action) {
            case 0: {
                int flag = ActivityAPPSettings.SettingsFragment.DEFAULT_FLAG;
                fragment.getClass();
                // The intent is built from requireContext, which throws if the fragment is
                // detached when the tap arrives.
                Intent intent = new Intent(fragment.requireContext(), ActivityAppSettingsGuide.class);
                intent.putExtra("isStartUpSetArea", false);
                fragment.startActivity(intent);
                return;
            }
            case 1: {
                int flag = ActivityAPPSettings.SettingsFragment.DEFAULT_FLAG;
                fragment.getClass();
                // Reads the current value through AppSettings.isSoundEnabled and writes its
                // inverse under settings_sound. apply updates the in-memory preferences at once
                // and writes to disk in the background.
                AppSettings.prefs.edit().putBoolean("settings_sound", !AppSettings.isSoundEnabled()).apply();
                return;
            }
            case 2: {
                int flag = ActivityAPPSettings.SettingsFragment.DEFAULT_FLAG;
                fragment.getClass();
                SharedPreferences sharedPreferences = AppSettings.prefs;
                // An unset vibrate flag reads as true, so the first tap on a fresh install stores
                // false, and a second tap stores true.
                sharedPreferences.edit().putBoolean("settings_vibrate", !sharedPreferences.getBoolean("settings_vibrate", true)).apply();
                return;
            }
            default: {
                int flag = ActivityAPPSettings.SettingsFragment.DEFAULT_FLAG;
                fragment.getClass();
                return;
            }
        }
    }
}
