/*
 * Handles a change on the hour picker (action 0) or the minute picker (any other action). It
 * stores the new value in the start or end field chosen by the activity's timerMode, then rewrites
 * that time's label as two-digit hours and minutes, with the other half taken from the stored
 * field.
 */
package d9;

import android.widget.NumberPicker;

import com.fenmedex.app.device.led.ActivityDeviceLedK12C1SetTimerDetail;

import java.util.Locale;

public final class TimerValuePickerListener implements NumberPicker.OnValueChangeListener {

    public final ActivityDeviceLedK12C1SetTimerDetail activity;
    public final int action;

    public TimerValuePickerListener(ActivityDeviceLedK12C1SetTimerDetail activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        String timeText;
        if (action == 0) {
            // Calling equals on the literal is safe when timerMode is null, and a null, like any
            // value other than "s", updates the end time.
            if ("s".equals(activity.timerMode)) {
                activity.startHour = newVal;
                // The %02d format pads both parts, so hour 7 with minute 5 shows as 07:05. The
                // default locale decides which digits are used.
                timeText = String.format(Locale.getDefault(), "%02d:%02d", newVal, activity.startMinute);
                activity.binding.textStartTime.setText(timeText);
            } else {
                activity.endHour = newVal;
                timeText = String.format(Locale.getDefault(), "%02d:%02d", newVal, activity.endMinute);
                activity.binding.textEndTime.setText(timeText);
            }
        } else {
            // The minute picker follows the same start-or-end rule and pairs the new minute with
            // the stored hour.
            if ("s".equals(activity.timerMode)) {
                activity.startMinute = newVal;
                timeText = String.format(Locale.getDefault(), "%02d:%02d", activity.startHour, newVal);
                activity.binding.textStartTime.setText(timeText);
            } else {
                activity.endMinute = newVal;
                timeText = String.format(Locale.getDefault(), "%02d:%02d", activity.endHour, newVal);
                activity.binding.textEndTime.setText(timeText);
            }
        }
    }
}
