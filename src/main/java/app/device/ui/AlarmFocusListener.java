/*
 * Clamps the temperature field to the activity's lower bound when the field loses focus; gaining
 * focus changes nothing.
 */
package app.device.ui;

import android.view.View;
import android.widget.EditText;

import com.fenmedex.app.device.ActivityDeviceAlarmSetting;

public final class AlarmFocusListener implements View.OnFocusChangeListener {

    public final ActivityDeviceAlarmSetting activity;

    public AlarmFocusListener(ActivityDeviceAlarmSetting activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean isFocused) {
        ActivityDeviceAlarmSetting activity = this.activity;
        if (!isFocused) {
            // parseInt throws on empty or non-numeric text; with minTemp 5, an entry of 3 is
            // rewritten to 5, while 7 is left as typed.
            int temperature = Integer.parseInt(((EditText) activity.binding.editTemperature).getText().toString());
            int minTemp = activity.minTemp;
            if (temperature < minTemp) {
                ((EditText) activity.binding.editTemperature).setText(String.valueOf(minTemp));
            }
        } else {
            int i = ActivityDeviceAlarmSetting.DEFAULT_FLAG;
            activity.getClass();

        }
    }
}
