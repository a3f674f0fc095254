/*
 * Labels NumberPicker rows in the loop-timer dialogs. Modes 0 and 1 show the value as a pluralized
 * minute count. Mode 2 and any other mode show text_open_power for 0 and text_close_power for
 * every other value. The mode numbers match TimerValueChangeListener, so the rows agree with the
 * text above the picker.
 */
package app.device.ui;

import android.widget.NumberPicker;

import com.fenmedex.app.device.ActivityDeviceLoopTimerDetail;
import com.fenmedex.neutral.R;

public final class TimerPickerFormatter implements NumberPicker.Formatter {

    public final int mode;
    public final ActivityDeviceLoopTimerDetail detail;

    public TimerPickerFormatter(ActivityDeviceLoopTimerDetail detail, int mode) {
        this.mode = mode;
        this.detail = detail;
    }

    @Override
    public final String format(int value) {
        switch (this.mode) {
            case 0:
                // value selects the plural form and is also formatted into it.
                return detail.getResources().getQuantityString(R.plurals.text_minute2, value, value);
            case 1:
                return detail.getResources().getQuantityString(R.plurals.text_minute2, value, value);
            case 2:
                return value == 0 ? detail.getString(R.string.text_open_power) : detail.getString(R.string.text_close_power);
            default:
                return value == 0 ? detail.getString(R.string.text_open_power) : detail.getString(R.string.text_close_power);
        }
    }
}
