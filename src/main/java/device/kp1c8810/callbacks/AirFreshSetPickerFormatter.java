/*
 * Formats NumberPicker values for the air-fresh settings pickers: type 0 shows the switch as an
 * open or close string, and any other type shows the fan-speed label for the value.
 */
package device.kp1c8810.callbacks;

import android.widget.NumberPicker;

import androidx.annotation.Nullable;

import com.fenmedex.app.device.kp1c8810.ActivityDeviceKP1C8810;
import com.fenmedex.app.device.kp1c8810.ActivityDeviceKP1C8810AirFreshSet;
import com.fenmedex.neutral.R;

public final class AirFreshSetPickerFormatter implements NumberPicker.Formatter {

    public final ActivityDeviceKP1C8810AirFreshSet activity;
    // Selects which picker's value format is produced
    public final int type;

    public AirFreshSetPickerFormatter(ActivityDeviceKP1C8810AirFreshSet activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Nullable
    @Override
    public String format(int value) {
        switch (type) {
            case 0:
                // Only 1 reads as open; 0 and every other value read as close.
                return activity.getString(value == 1 ? R.string.text_open : R.string.text_close);
            default:
                return ActivityDeviceKP1C8810.FanSpeed.fromValue(value).label;
        }
    }
}
