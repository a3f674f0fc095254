/*
 * Switches the timer detail screen between four editing panels: weekdays, start time, end time and
 * color. Each case disables clicks on the tapped row and sets the hint text. It then shows one
 * input widget and moves the indicator image to that row. The start and end cases also set
 * timerMode to "s" or "e" and load the stored hour and minute into the pickers.
 * TimerValuePickerListener reads timerMode to decide which time the pickers change.
 */
package d9;

import android.view.View;

import com.fenmedex.app.device.led.ActivityDeviceLedK12C1SetTimerDetail;

import app.device.ViewUtils;

public final class TimerModeClickListener implements View.OnClickListener {

    public final ActivityDeviceLedK12C1SetTimerDetail activity;
    public final int action;

    public TimerModeClickListener(ActivityDeviceLedK12C1SetTimerDetail activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                // The weekday and color cases leave timerMode unchanged, so the pickers keep
                // editing whichever time was chosen last.
                ViewUtils.disableClick(activity.binding.layoutWeek);
                activity.binding.textHint.setText("星期");
                activity.binding.seekBarColor.setVisibility(View.GONE);
                activity.binding.layoutTimePicker.setVisibility(View.GONE);
                activity.binding.layoutWeekDays.setVisibility(View.VISIBLE);

                activity.binding.imageWeekIndicator.setVisibility(View.VISIBLE);
                activity.binding.imageStartIndicator.setVisibility(View.INVISIBLE);
                activity.binding.imageEndIndicator.setVisibility(View.INVISIBLE);
                activity.binding.imageColorIndicator.setVisibility(View.INVISIBLE);
                break;
            case 1:
                // "s" sends later picker changes to startHour and startMinute.
                activity.timerMode = "s";
                ViewUtils.disableClick(activity.binding.layoutStartTime);
                activity.binding.textHint.setText("距离时间：");
                activity.binding.seekBarColor.setVisibility(View.GONE);
                activity.binding.layoutTimePicker.setVisibility(View.VISIBLE);
                // The weekday layout is made INVISIBLE rather than GONE, so it keeps its space,
                // while the color bar and time picker are removed from layout entirely.
                activity.binding.layoutWeekDays.setVisibility(View.INVISIBLE);

                // The pickers are loaded with the saved start time, so they do not keep the values
                // left over from the end-time panel.
                activity.binding.pickerHour.setValue(activity.startHour);
                activity.binding.pickerMinute.setValue(activity.startMinute);

                activity.binding.imageWeekIndicator.setVisibility(View.INVISIBLE);
                activity.binding.imageStartIndicator.setVisibility(View.VISIBLE);
                activity.binding.imageEndIndicator.setVisibility(View.INVISIBLE);
                activity.binding.imageColorIndicator.setVisibility(View.INVISIBLE);
                break;
            case 2:
                // "e" sends picker changes to the end time. TimerValuePickerListener actually
                // treats any value other than "s" this way.
                activity.timerMode = "e";
                ViewUtils.disableClick(activity.binding.layoutEndTime);
                activity.binding.textHint.setText("距离时间：");
                activity.binding.seekBarColor.setVisibility(View.GONE);
                activity.binding.layoutTimePicker.setVisibility(View.VISIBLE);
                activity.binding.layoutWeekDays.setVisibility(View.INVISIBLE);

                // The pickers are loaded with the saved end time before it is edited.
                activity.binding.pickerHour.setValue(activity.endHour);
                activity.binding.pickerMinute.setValue(activity.endMinute);

                activity.binding.imageWeekIndicator.setVisibility(View.INVISIBLE);
                activity.binding.imageStartIndicator.setVisibility(View.INVISIBLE);
                activity.binding.imageEndIndicator.setVisibility(View.VISIBLE);
                activity.binding.imageColorIndicator.setVisibility(View.INVISIBLE);
                break;
            case 3:
                ViewUtils.disableClick(activity.binding.layoutColor);
                activity.binding.textHint.setText("左右滑动选择颜色");
                activity.binding.seekBarColor.setVisibility(View.VISIBLE);
                activity.binding.layoutTimePicker.setVisibility(View.GONE);
                activity.binding.layoutWeekDays.setVisibility(View.INVISIBLE);

                activity.binding.imageWeekIndicator.setVisibility(View.INVISIBLE);
                activity.binding.imageStartIndicator.setVisibility(View.INVISIBLE);
                activity.binding.imageEndIndicator.setVisibility(View.INVISIBLE);
                activity.binding.imageColorIndicator.setVisibility(View.VISIBLE);
                break;
            // Any action outside 0 to 3 leaves the screen unchanged.
            default:
                break;
        }
    }
}
