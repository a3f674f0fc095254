/*
 * Turns the integer shown by a `NumberPicker` into display text, in one of three styles chosen by
 * `mode`.
 */
package device.kp1c8810.callbacks;

import android.widget.NumberPicker;

import com.fenmedex.app.device.kp1c8810.ActivityDeviceKP1C8810;
import com.fenmedex.app.device.kp1c8810.ActivityDeviceKP1C8810AcSet;
import com.fenmedex.neutral.R;

public final class AcSetFormatter implements NumberPicker.Formatter {
    public final int mode;
    public final ActivityDeviceKP1C8810AcSet acSetActivity;

    public AcSetFormatter(ActivityDeviceKP1C8810AcSet acSetActivity, int mode) {
        this.mode = mode;
        this.acSetActivity = acSetActivity;
    }

    @Override
    public final String format(int value) {
        // Mode 0 labels fan speeds using the `FanSpeed` table, and mode 1 labels run modes by name
        // from the activity. Any other mode labels on/off.
        switch (this.mode) {
            case 0: {
                return ActivityDeviceKP1C8810.FanSpeed.fromValue(value).label;
            }
            case 1: {
                return acSetActivity.getModeName(value);
            }
            default: {
                // Only the value 1 reads as "open". Every other value, including out-of-range
                // ones, reads as "close".
                return acSetActivity.getString(value == 1 ? R.string.text_open : R.string.text_close);
            }
        }
    }
}
