/*
 * Sends the value picked in a K5C6 picker sheet when its confirm button is tapped, and then
 * dismisses the sheet. Kind 0 sends fan_set and every other kind sends mode. The binding passed in
 * must be the one whose picker the sheet shows.
 */
package app.thermostat.ui;

import android.view.View;

import app.dialog.TransparentBottomSheetDialog;
import databinding.ActivityTimeListBinding;
import app.util.JsonUtil;

import com.fenmedex.app.device.thermostat.k5c6.ActivityDeviceThermostatK5C6;

public final class ThermostatK5c6PickerConfirmListener implements View.OnClickListener {
    public final int kind;
    public final ActivityDeviceThermostatK5C6 activity;
    public final ActivityTimeListBinding binding;
    public final TransparentBottomSheetDialog dialog;

    public ThermostatK5c6PickerConfirmListener(ActivityDeviceThermostatK5C6 activity, ActivityTimeListBinding binding, TransparentBottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.binding = binding;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        TransparentBottomSheetDialog transparentBottomSheetDialog = this.dialog;
        ActivityTimeListBinding activityTimeListBinding = this.binding;
        ActivityDeviceThermostatK5C6 activityDeviceThermostatK5C6 = this.activity;
        switch (i) {
            case 0:
                int i2 = ActivityDeviceThermostatK5C6.DEFAULT_MODE5;
                activityDeviceThermostatK5C6.getClass();
                // The value is read at tap time, so it is whatever the picker shows then: 0 to 3
                // for fan speed.
                int value = activityTimeListBinding.picker.getValue();
                activityDeviceThermostatK5C6.sendRequest(JsonUtil.newObjectNode().put("fan_set", value));
                transparentBottomSheetDialog.dismiss();
                return;
            default:
                int i3 = ActivityDeviceThermostatK5C6.DEFAULT_MODE5;
                activityDeviceThermostatK5C6.getClass();
                // Mode is 0 to 1 on type 2 devices and 0 to 3 on others, matching the ranges set
                // when the sheet was built.
                int value2 = activityTimeListBinding.picker.getValue();
                activityDeviceThermostatK5C6.sendRequest(JsonUtil.newObjectNode().put("mode", value2));
                transparentBottomSheetDialog.dismiss();
                return;
        }
    }
}
