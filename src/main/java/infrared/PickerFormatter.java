/*
 * Label formatter for number pickers. Kind 0 labels delay minutes and any other kind labels an
 * open-or-close pair of values.
 */
package infrared;

import android.widget.NumberPicker;

import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1;
import com.fenmedex.neutral.R;

public final class PickerFormatter implements NumberPicker.Formatter {

    public final int kind;
    public final ActivityDeviceInfraredACKP5C1 activity;

    public PickerFormatter(ActivityDeviceInfraredACKP5C1 activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final String format(int m) {
        switch (kind) {
            case 0: {
                String res;
                // Value 0 is the cancel-delay entry, not a zero-minute delay.
                if (m == 0) {
                    res = activity.getString(R.string.text_cancel_delay);
                } else {
                    int quantity = m;
                    // Only the plural choice is clamped to at least 1; m itself is still
                    // formatted. For example m = 1 gives quantity 1 and m = 30 gives quantity 30.
                    if (m < 2) {
                        quantity = 1;
                    }
                    res = activity.getResources().getQuantityString(R.plurals.text_minute2, quantity, m);
                }
                return res;
            }
            default: {
                // 0 shows open and every other value shows close.
                return activity.getString(m == 0 ? R.string.text_open : R.string.text_close);
            }
        }
    }
}
