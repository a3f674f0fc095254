/*
 * NumberPicker formatter for the mode detail screen that turns a picker value into display text
 * from the activity's resources. Kind 0 renders a minute count through a plurals resource. Every
 * other kind shows one of two fixed strings, chosen by whether the value is zero.
 */
package app.infrared.listeners;

import android.widget.NumberPicker;

import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderModeDetail;
import com.fenmedex.neutral.R;

public final class ModeDetailPickerFormatter implements NumberPicker.Formatter {

    public final int kind;
    public final ActivityDeviceInfraredHighOrderModeDetail detail;

    public ModeDetailPickerFormatter(ActivityDeviceInfraredHighOrderModeDetail detail, int kind) {
        this.kind = kind;
        this.detail = detail;
    }

    @Override
    public final String format(int value) {
        int i = this.kind;
        ActivityDeviceInfraredHighOrderModeDetail activityDeviceInfraredHighOrderModeDetail = this.detail;

        return switch (i) {
            case 0 -> {
                int defaultValue = ActivityDeviceInfraredHighOrderModeDetail.DEFAULT_VALUE;
                // The quantity is raised to 1 for values below 2, so 0 picks the singular form but
                // still prints 0; a value of 5 uses quantity 5 and prints 5.
                yield activityDeviceInfraredHighOrderModeDetail.getResources()
                        .getQuantityString(R.plurals.text_minute2, value < 2 ? 1 : value, Integer.valueOf(value));
            }
            default -> {
                int defaultValue = ActivityDeviceInfraredHighOrderModeDetail.DEFAULT_VALUE;
                yield value == 0 ? activityDeviceInfraredHighOrderModeDetail.getString(R.string.text_always_work)
                        : activityDeviceInfraredHighOrderModeDetail.getString(R.string.text_power_on_is_valid);
            }
        };
    }
}
