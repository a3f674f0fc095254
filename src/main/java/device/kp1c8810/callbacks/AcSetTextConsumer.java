/*
 * Receives `Integer` values and writes each one as text into one of four labels on the AC settings
 * screen. The `mode` picks the label and its wording: power, run mode, temperature or fan speed.
 */
package device.kp1c8810.callbacks;

import android.widget.TextView;

import com.fenmedex.app.device.kp1c8810.ActivityDeviceKP1C8810;
import com.fenmedex.app.device.kp1c8810.ActivityDeviceKP1C8810AcSet;
import com.fenmedex.neutral.R;

import java.util.Locale;
import io.reactivex.rxjava3.functions.Consumer;

public final class AcSetTextConsumer implements Consumer {
    public final int mode;
    public final ActivityDeviceKP1C8810AcSet acSetActivity;

    public AcSetTextConsumer(ActivityDeviceKP1C8810AcSet acSetActivity, int mode) {
        this.mode = mode;
        this.acSetActivity = acSetActivity;
    }

    @Override
    public final void accept(Object o) {
        // Unboxes with `intValue()`, so a null item would throw here before any label is touched.
        Integer value = (Integer) o;
        switch (this.mode) {
            // Power shows as open only for 1. Any other value shows as close, which matches
            // `AcSetFormatter`'s on/off labels.
            case 0: {
                ((TextView) acSetActivity.binding.textAcSwitch)
                        .setText(acSetActivity.getString(value.intValue() == 1 ? R.string.text_open : R.string.text_close));
                break;
            }
            case 1: {
                ((TextView) acSetActivity.binding.textRunMode).setText(acSetActivity.getModeName(value.intValue()));
                break;
            }
            case 2: {
                ((TextView) acSetActivity.binding.textSetTemp).setText(String.format(Locale.getDefault(), "%d℃", value));
                break;
            }
            // Every mode other than 0–2 falls through to the fan-speed label.
            default: {
                ((TextView) acSetActivity.binding.textFanSpeed).setText(ActivityDeviceKP1C8810.FanSpeed.fromValue(value.intValue()).label);
                break;
            }
        }
    }
}
