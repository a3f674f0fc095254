/*
 * NumberPicker formatter for the argument screen, choosing a label style by mode. Mode 1 shows
 * temperature correction in ℃ shifted by -9, mode 0 shows minutes, and any other mode shows hours
 * with zero meaning off.
 */
package velvitia;

import android.content.Context;
import android.widget.NumberPicker;

import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6Argument;
import com.fenmedex.neutral.R;

import java.util.Locale;

public final class PickerValueFormatter implements NumberPicker.Formatter {

    public final int mode;
    public final ActivityDeviceThermostatKP1C6Argument argument;

    public PickerValueFormatter(ActivityDeviceThermostatKP1C6Argument activityDeviceThermostatKP1C6Argument, int i) {
        mode = i;
        argument = activityDeviceThermostatKP1C6Argument;
    }

    @Override
    public final String format(int i) {
        int mode = this.mode;
        Context context = this.argument;
        switch (mode) {
            case 1:
                // Picker index 0 stands for -9 degrees
                int correctionDefault = ActivityDeviceThermostatKP1C6Argument.DEFAULT_VALUE;
                // The value is shifted back by 9. For example, 12 becomes "3℃" and 0 becomes
                // "-9℃".
                return String.format(Locale.getDefault(), "%d\u2103", Integer.valueOf(i - 9));
            case 0:
                int minutesDefault = ActivityDeviceThermostatKP1C6Argument.DEFAULT_VALUE;
                // For example, 30 becomes "30 " followed by the text_minutes string.
                return String.format(Locale.getDefault(), "%d %s", Integer.valueOf(i), context.getString(R.string.text_minutes));
            default:
                int hoursDefault = ActivityDeviceThermostatKP1C6Argument.DEFAULT_VALUE;
                // This also covers mode 2. Zero returns the text_close string, and 6 returns "6 "
                // followed by the text_hour2 string.
                return i == 0 ? context.getString(R.string.text_close) : String.format(Locale.getDefault(), "%d %s", Integer.valueOf(i), context.getString(R.string.text_hour2));
        }
    }
}
