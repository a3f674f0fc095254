/*
 * Supplies NumberPicker labels: type 0 shows the "name" of the valueItems entry at the given
 * index, and any other type formats the value with the activity's formatTemperature.
 */
package app.infrared.listeners;

import android.widget.NumberPicker;

import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderModeSetAction;

public final class HighOrderModeFormatter implements NumberPicker.Formatter {

    public final int type;

    public final ActivityDeviceInfraredHighOrderModeSetAction activity;

    public HighOrderModeFormatter(ActivityDeviceInfraredHighOrderModeSetAction activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final String format(int value) {
        switch (type) {
            case 0:
                // The value is used as a list index, so the picker's range must stay within
                // valueItems.
                return (String) activity.valueItems.get(value).get("name");
            default:
                return activity.formatTemperature(value);
        }
    }
}
