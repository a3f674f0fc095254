/*
 * Reacts to value changes in a number-picker dialog. Kind 0 treats the value as minutes until
 * shutdown: 0 clears the label and sets delayShutdown to 0; any other value shows the target clock
 * time and stores in delayShutdown whatever formatIntoView returns. Other kinds show open for 0
 * and close otherwise. The dispatcher's apply counts the delay as enabled only while delayShutdown
 * is positive, and measures the countdown from it.
 */
package infrared;

import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1;
import com.fenmedex.neutral.R;

import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

import app.binding.NumberPickerDialogBinding;
import app.ui.CommonUtils;

public final class PickerValueListener implements NumberPicker.OnValueChangeListener {

    public final int kind;
    public final ActivityDeviceInfraredACKP5C1 activity;
    public final NumberPickerDialogBinding binding;

    public PickerValueListener(ActivityDeviceInfraredACKP5C1 activity, NumberPickerDialogBinding binding, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.binding = binding;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        switch (kind) {
            default: {
                binding.actionText.setText(activity.getString(newVal == 0 ? R.string.text_open : R.string.text_close));
                return;
            }
            case 0: {
                int minute = newVal;
                if (minute == 0) {
                    binding.actionText.setText("");
                    // Zero turns the delay off, since the dispatcher's enabled check needs a
                    // positive deadline.
                    activity.delayShutdown = 0;
                } else {
                    // Shifts the current time by the picked minutes and shows the target
                    // wall-clock time, e.g. 14:50 plus 20 shows 15:10. `minute` is reused for the
                    // target's minute of the hour. delayShutdown takes whatever formatIntoView
                    // returns.
                    Calendar futureCalendar = CommonUtils.calendarShifted(Calendar.MINUTE, minute);
                    int hour = futureCalendar.get(Calendar.HOUR_OF_DAY);
                    minute = futureCalendar.get(Calendar.MINUTE);
                    Locale locale = Locale.getDefault();
                    // 24-hour, zero-padded, so 9:05 shows as "09:05".
                    String format = "%02d:%02d";
                    Object[] args = new Object[]{hour, minute};
                    TextView titleText = binding.actionText;
                    activity.delayShutdown = CommonUtils.formatIntoView(locale, format, args, titleText, futureCalendar, 1000L);
                }
            }
        }
    }
}
