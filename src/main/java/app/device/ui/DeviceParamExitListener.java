/*
 * Handles the buttons of the parameter screen's exit dialog. Type 0 closes the screen without
 * saving. Any other type calls saveSettings() and does not finish the activity itself.
 */
package app.device.ui;

import android.content.DialogInterface;

import com.fenmedex.app.device.ActivityDeviceParamSetting;

public final class DeviceParamExitListener implements DialogInterface.OnClickListener {
    public final int type;
    public final ActivityDeviceParamSetting activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.type;
        ActivityDeviceParamSetting activityDeviceParamSetting = this.activity;
        switch (i2) {
            case 0:
                // Unsaved parameter changes are dropped here.
                activityDeviceParamSetting.finish();
                return;
            default:
                activityDeviceParamSetting.saveSettings();
                return;
        }
    }

    public DeviceParamExitListener(ActivityDeviceParamSetting activityDeviceParamSetting, int i) {
        this.type = i;
        this.activity = activityDeviceParamSetting;
    }
}
