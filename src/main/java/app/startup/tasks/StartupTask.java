/*
 * Runs one of several startup jobs, chosen by the integer given to the constructor. Kind 0
 * migrates stored settings from schema version 0 to 1: it rewrites the stored server area as a
 * short code and records the new version. Every other kind posts a SettingsChangedEvent on the
 * shared event bus.
 */
package app.startup.tasks;

import android.content.SharedPreferences;

import com.orhanobut.logger.Logger;

import event.SettingsChangedEvent;

import app.device.AppSettings;

import app.util.EventBus;

public final class StartupTask implements Runnable {
    public final int kind;

    public StartupTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                Logger.d("开始迁移配置文件");

                SharedPreferences sp = AppSettings.prefs;
                int version = sp.getInt("settings_version", 0);
                // A store already at version 1 or later is left untouched, so running this job
                // again does nothing.
                if (version >= 1) {
                    return;
                }

                SharedPreferences.Editor edit = sp.edit();
                // Each pass applies one version step and writes the bumped version. A later step
                // would raise the loop bound and add a branch keyed on the old version.
                for (; version < 1; version++) {

                    // Version 0 stored the server as a region name; convert it to a country code
                    if (version == 0) {
                        String server = AppSettings.getServerArea();
                        // Example: a stored "Europe" is written back as "GB". "Auto" and any value
                        // not listed are written back unchanged.
                        switch (server) {
                            case "Singapore" -> server = "SG";
                            case "China" -> server = "CN";
                            case "Auto" -> {
                            }
                            case "Europe" -> server = "GB";
                            case "HongKong" -> server = "HK";
                            case "Ireland" -> server = "IE";
                            case "America" -> server = "US";
                        }
                        edit.putString("settings_server", server);
                    }

                    edit.putInt("settings_version", version + 1);
                    // Applying inside the loop saves each step's version together with that step's
                    // data.
                    edit.apply();
                }

                return;
            }
            case 1: {
                EventBus.INSTANCE.post(new SettingsChangedEvent());
                return;
            }
            default: {
                EventBus.INSTANCE.post(new SettingsChangedEvent());
            }
        }
    }
}
