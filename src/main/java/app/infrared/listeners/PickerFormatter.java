/*
 * Supplies the label a number picker draws for each position. Kind 0 turns the position into a
 * status text through the activity. Any other kind reads the name key of the modeList entry at
 * that position, so the picker's range must fit inside modeList.
 */
package app.infrared.listeners;

import android.widget.NumberPicker;

import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACTimerDetail;

import java.util.HashMap;

public final class PickerFormatter implements NumberPicker.Formatter {
    private final int kind;

    private final ActivityDeviceInfraredACTimerDetail activity;

    public PickerFormatter(com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACTimerDetail activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final String format(int value) {
        switch (this.kind) {
            case 0 : {
                ActivityDeviceInfraredACTimerDetail activity = this.activity;
                return activity.getStatusText(value);
            }
            default : {
                ActivityDeviceInfraredACTimerDetail activity = this.activity;
                return (String) ((HashMap) activity.modeList.get(value)).get("name");
            }
        }
    }
}
