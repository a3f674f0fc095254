/*
 * Supplies the text for each NumberPicker value: code 0 shows power-off memory option names, and
 * any other code shows shutdown delay minutes.
 */
package app.device.mapping;

import android.widget.NumberPicker;

import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0600;
import com.fenmedex.neutral.R;

public final class SocketPickerFormatter implements NumberPicker.Formatter {
    @SuppressWarnings("FieldCanBeLocal")
    public final int action;
    public final ActivityDeviceSocketKP03C0600 activity;

    public SocketPickerFormatter(ActivityDeviceSocketKP03C0600 activity, int action){
        this.action = action;
        this.activity = activity;
    }
    @Override
    public final String format(int value) {
        switch (this.action) {
            case 0:
                return activity.getPowerOptionText(value);
            default:
                if (value == 0) {
                    return this.activity.getString(R.string.text_cancel_delay);
                } else {
                    // Zero is handled above as the cancel text; the quantity only selects the
                    // plural form and is raised to at least 1, while the printed number stays
                    // value, so 45 prints "45".
                    int minute = value;
                    if (minute < 2)
                        minute = 1;
                    return this.activity.getResources().getQuantityString(R.plurals.text_minute2, minute, value);
                }
        }
    }
}
