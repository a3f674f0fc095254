/*
 * Serves as both an RxJava Function and a Consumer, and one mode value drives both roles. accept
 * puts a received string into one of six TextViews on the argument screen. apply turns an Integer
 * into a label: mode 0 gives "n" plus the minutes text, and any other mode gives the text_close
 * string for 0 and otherwise "n" plus the hour text. These labels match PickerValueFormatter modes
 * 0 and 2, so a shown value reads the same as in its picker.
 */
package velvitia;

import android.content.Context;
import android.widget.TextView;

import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6Argument;
import com.fenmedex.neutral.R;

import java.util.Locale;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

public final class ArgumentTextUpdater implements Function, Consumer {

    public final ActivityDeviceThermostatKP1C6Argument argument;

    public ArgumentTextUpdater(ActivityDeviceThermostatKP1C6Argument argument, int i) {
        mode = i;
        this.argument = argument;
    }

    @Override
    public void accept(Object text) {
        int mode = this.mode;
        ActivityDeviceThermostatKP1C6Argument argument = this.argument;
        switch (mode) {
            case 0:
                String defaultPickerText = (String) text;
                argument.binding.textTempCorrection.setText(defaultPickerText);
                return;
            case 1:
                String triggerPickerText = (String) text;
                argument.binding.textUpperLimitTemp.setText(triggerPickerText);
                return;
            case 2:
                String linePickerText = (String) text;
                ((TextView) argument.binding.textTempTolerance).setText(linePickerText);
                return;
            case 3:
                String balancePickerText = (String) text;
                ((TextView) argument.binding.textOverTempProt).setText(balancePickerText);
                return;
            case 4:
                String warnPickerText = (String) text;
                argument.binding.textHeaterProtTriggerTime.setText(warnPickerText);
                return;
            // Covers mode 5 and any other value not listed above.
            default:
                String tempPickerText = (String) text;
                ((TextView) argument.binding.textHeaterProtTime).setText(tempPickerText);
                return;
        }
    }

    @Override
    public Object apply(Object input) {
        int mode = this.mode;
        Context context = this.argument;
        switch (mode) {
            case 0:
                Integer value = (Integer) input;
                int minutesDefault = ActivityDeviceThermostatKP1C6Argument.DEFAULT_VALUE;
                // Locale.getDefault() sets how the number is written. For example, 15 becomes "15
                // " followed by the minutes string.
                return String.format(Locale.getDefault(), "%d %s", value, context.getString(R.string.text_minutes));
            default:
                Integer hoursValue = (Integer) input;
                int hoursDefault = ActivityDeviceThermostatKP1C6Argument.DEFAULT_VALUE;
                // Zero means off. For example, 0 returns the text_close string, while 3 returns "3
                // " followed by the text_hour2 string.
                return hoursValue.intValue() == 0 ? context.getString(R.string.text_close) : String.format(Locale.getDefault(), "%d %s", hoursValue, context.getString(R.string.text_hour2));
        }
    }

    /**
     * The same value picks the branch in both accept and apply. For example, mode 0 formats
     * minutes in apply and writes to textTempCorrection in accept.
     */
    public final int mode;
}
