/*
 * Formats NumberPicker entries for the KP03C0100 socket screen. Type 0 shows the activity's
 * power-action text for each value; any other type shows a cancel-delay label at 0 and a minutes
 * plural otherwise.
 */
package app.device.mapping;

import android.widget.NumberPicker;

import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0100;
import com.fenmedex.neutral.R;

public final class DelayFormatter implements NumberPicker.Formatter {

    public final int type;
    public final ActivityDeviceSocketKP03C0100 activity;

    public DelayFormatter(final ActivityDeviceSocketKP03C0100 activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override
    public final String format(final int i) {
        int i2 = this.type;
        ActivityDeviceSocketKP03C0100 activityDeviceSocketKP03C0100 = this.activity;
        switch (i2) {
            case 0:
                int i3 = ActivityDeviceSocketKP03C0100.ZERO;
                return activityDeviceSocketKP03C0100.getPowerActionText(i);
            default:
                int i4 = ActivityDeviceSocketKP03C0100.ZERO;
                // The plural quantity is 1 for values below 2 and the value itself otherwise, and
                // the value is also the format argument, so 5 picks the form for 5 and fills in 5.
                return i == 0 ? activityDeviceSocketKP03C0100.getString(R.string.text_cancel_delay) : activityDeviceSocketKP03C0100.getResources().getQuantityString(R.plurals.text_minute2, i < 2 ? 1 : i, Integer.valueOf(i));
        }
    }
}
