/*
 * Labels the duration dialog's number pickers with plural resources: mode 0 uses the day plurals
 * and any other mode uses the hour plurals.
 */
package velvitia;

import android.widget.NumberPicker;

import androidx.appcompat.app.AppCompatActivity;

import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6HolidayConfig;
import com.fenmedex.neutral.R;

public final class HolidayPeriodFormatter implements NumberPicker.Formatter {

    public final int mode;
    public final ActivityDeviceThermostatKP1C6HolidayConfig config;

    public HolidayPeriodFormatter(ActivityDeviceThermostatKP1C6HolidayConfig activityDeviceThermostatKP1C6HolidayConfig, int i) {
        mode = i;
        config = activityDeviceThermostatKP1C6HolidayConfig;
    }

    @Override
    public final String format(int i) {
        int mode = this.mode;
        AppCompatActivity activity = this.config;
        switch (mode) {
            case 0:
                int dayDefault = ActivityDeviceThermostatKP1C6HolidayConfig.DEFAULT_VALUE;
                // i both chooses the plural form and fills the format argument, so 1 and 5 can get
                // different wordings from the same resource.
                return activity.getResources().getQuantityString(R.plurals.text_day, i, i);
            default:
                int hourDefault = ActivityDeviceThermostatKP1C6HolidayConfig.DEFAULT_VALUE;
                return activity.getResources().getQuantityString(R.plurals.text_hour, i, i);
        }
    }
}
