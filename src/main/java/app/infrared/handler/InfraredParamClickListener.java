/*
 * Handles the taps on the infrared parameter screen, with the mode choosing the action: mode 0
 * opens the value picker for temperature correction, mode 1 opens the one for the WiFi LED, mode 2
 * saves, and any other mode goes back.
 */
package app.infrared.handler;

import android.view.View;

import com.fenmedex.app.device.infrared.ActivityDeviceInfraredParamSetting;
import com.fenmedex.neutral.R;

public final class InfraredParamClickListener implements View.OnClickListener {

    public final int mode;
    public final ActivityDeviceInfraredParamSetting activity;

    public InfraredParamClickListener(ActivityDeviceInfraredParamSetting activity1, int mode1) {
        mode = mode1;
        activity = activity1;
    }


    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                // The picker opens at the first bgConfig entry plus 9, so a stored 0 starts at 9,
                // and so does a missing entry, which reads as 0. The result goes to valueGuard
                // under "bg0".
                activity.showValuePicker(
                        0x12,
                        activity.bgConfig.path(0).asInt(0) + 9,
                        activity.getString(R.string.text_temp_correction),
                        this.activity.valueGuard,
                        "bg0");
                break;
            case 1:
                // The LED picker starts at 1 when ledOn is true and at 0 otherwise, and its result
                // goes to valuePickerListener under "led_off".
                activity.showValuePicker(
                        1,
                        this.activity.ledOn ? 1 : 0,
                        activity.getString(R.string.text_wifi_led_light),
                        this.activity.valuePickerListener,
                        "led_off");
                break;
            case 2:
                int type = ActivityDeviceInfraredParamSetting.DEFAULT_INT;
                activity.saveResult();
                break;
            default:
                type = ActivityDeviceInfraredParamSetting.DEFAULT_INT;
                activity.onBackPressed();
                break;
        }
    }
}
