/*
 * Runs the choices from a K5C6 bottom sheet and dismisses that sheet after each one. Kind 0 opens
 * device info and kind 1 opens the timer, and every other kind opens the argument screen for a
 * result under request code 162.
 */
package app.thermostat.ui;

import android.content.Intent;
import android.view.View;

import app.dialog.TransparentBottomSheetDialog;
import app.json.DeviceUtils;

import com.fenmedex.app.device.thermostat.k5c6.ActivityDeviceThermostatK5C6;
import com.fenmedex.app.device.thermostat.k5c6.ActivityDeviceThermostatK5C6Argument;

public final class ThermostatK5c6DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final ActivityDeviceThermostatK5C6 activity;
    public final TransparentBottomSheetDialog dialog;

    public ThermostatK5c6DialogClickListener(ActivityDeviceThermostatK5C6 activity, TransparentBottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        TransparentBottomSheetDialog transparentBottomSheetDialog = this.dialog;
        ActivityDeviceThermostatK5C6 activityDeviceThermostatK5C6 = this.activity;
        switch (i) {
            case 0:
                int i2 = ActivityDeviceThermostatK5C6.DEFAULT_MODE5;
                activityDeviceThermostatK5C6.openDeviceInfo();
                transparentBottomSheetDialog.dismiss();
                return;
            case 1:
                int i3 = ActivityDeviceThermostatK5C6.DEFAULT_MODE5;
                activityDeviceThermostatK5C6.openTimer();
                transparentBottomSheetDialog.dismiss();
                return;
            default:
                int i4 = ActivityDeviceThermostatK5C6.DEFAULT_MODE5;
                activityDeviceThermostatK5C6.getClass();
                Intent intent = new Intent(activityDeviceThermostatK5C6, (Class<?>) ActivityDeviceThermostatK5C6Argument.class);
                intent.putExtra("device", activityDeviceThermostatK5C6.device);
                // Copies the status temp_max into the intent as temp_max, with -1 passed as the
                // default value.
                DeviceUtils.putIntExtraDefault(activityDeviceThermostatK5C6.status, "temp_max", -1, intent, "temp_max");
                // The K5C2 screen starts the same argument screen under the same request code 162.
                activityDeviceThermostatK5C6.startActivityForResult(intent, 162);
                transparentBottomSheetDialog.dismiss();
                return;
        }
    }
}
