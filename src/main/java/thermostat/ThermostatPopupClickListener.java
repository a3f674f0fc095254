/*
 * Handles single choices inside the KP1C7 thermostat bottom sheets. Action 0 opens device info, 1
 * and 2 send mode 0 and 1, 3 to 5 send fan_speed 0 to 2, and any other action sends fan_speed 3.
 * Each branch closes the dialog after its call.
 */
package thermostat;

import android.view.View;

import app.dialog.TransparentBottomSheetDialog;

import com.fenmedex.app.device.thermostat.t4.kp1c7.ActivityDeviceThermostatKP1C7;

public final class ThermostatPopupClickListener implements View.OnClickListener {
    public final ActivityDeviceThermostatKP1C7 activity;
    public final TransparentBottomSheetDialog dialog;
    public final int action;

    public ThermostatPopupClickListener(ActivityDeviceThermostatKP1C7 activity, TransparentBottomSheetDialog dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch(this.action) {
            case 0:
                int unused = ActivityDeviceThermostatKP1C7.DEFAULT;
                this.activity.openDeviceInfo();
                this.dialog.dismiss();
                break;
            case 1:
                unused = ActivityDeviceThermostatKP1C7.DEFAULT;
                // sendParam takes the value first and the key second. The sheet is dismissed only
                // after the call returns, so an exception thrown there leaves it open.
                this.activity.sendParam(0, "mode");
                this.dialog.dismiss();
                break;
            case 2:
                unused = ActivityDeviceThermostatKP1C7.DEFAULT;
                this.activity.sendParam(1, "mode");
                this.dialog.dismiss();
                break;
            case 3:
                unused = ActivityDeviceThermostatKP1C7.DEFAULT;
                this.activity.sendParam(0, "fan_speed");
                this.dialog.dismiss();
                break;
            case 4:
                unused = ActivityDeviceThermostatKP1C7.DEFAULT;
                this.activity.sendParam(1, "fan_speed");
                this.dialog.dismiss();
                break;
            case 5:
                unused = ActivityDeviceThermostatKP1C7.DEFAULT;
                this.activity.sendParam(2, "fan_speed");
                this.dialog.dismiss();
                break;
            default:
                // ThermostatClickListener wires the Auto option to code 6, which lands here. Any
                // code above 6 would also send fan_speed 3.
                unused = ActivityDeviceThermostatKP1C7.DEFAULT;
                this.activity.sendParam(3, "fan_speed");
                this.dialog.dismiss();
        }

    }
}
