/*
 * Turns NumberPicker values into display labels using the activity's string resources. Kind 0
 * labels a delay picker in minutes, and any other kind labels a two-state open/close picker.
 */
package app.ui.dialog;

import android.widget.NumberPicker;

import com.fenmedex.app.device.infrared.ac.k5c12.ActivityDeviceInfraredACK5C12;
import com.fenmedex.neutral.R;

public final class DelayFormatter implements NumberPicker.Formatter {
    public final int kind;
    public final ActivityDeviceInfraredACK5C12 activity;

    public DelayFormatter(ActivityDeviceInfraredACK5C12 activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final String format(int value) {
        int kind = this.kind;
        ActivityDeviceInfraredACK5C12 activity = this.activity;
        switch (kind) {
            case 0:
                int zero = ActivityDeviceInfraredACK5C12.ZERO;
                // Value 0 shows the cancel-delay text. Otherwise the minute plural uses a quantity
                // of at least 1 (0 never reaches here; 1 stays 1; 5 gives 5), and the raw value is
                // passed as the format argument.
                return value == 0 ?
                        activity.getString(R.string.text_cancel_delay) :
                        activity.getResources().getQuantityString(
                                R.plurals.text_minute2,
                                value < 2 ? 1 : value,
                                value
                        );
            default:
                int zero0 = ActivityDeviceInfraredACK5C12.ZERO;
                activity.getClass();
                // Value 0 shows text_open, and every other value shows text_close.
                return activity.getString(value == 0 ? R.string.text_open : R.string.text_close);
        }
    }
}
