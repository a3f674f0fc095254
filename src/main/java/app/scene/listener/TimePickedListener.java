/*
 * Reacts to time picker changes, and the mode decides what happens. Modes 0 to 5 treat the holder
 * as a TimePickerDialogBinding and copy the chosen time into its label. Any other mode treats the
 * holder as the aromatherapy timer screen and plays a feedback sound there. The holder must match
 * the mode, or the cast throws a ClassCastException.
 */
package app.scene.listener;

import android.widget.TextView;
import android.widget.TimePicker;

import app.config.TimePickerDialogBinding;
import app.device.AppSettings;
import com.fenmedex.app.device.aromatherapy.ActivityDeviceAromatherapyK1C4SetTimer;

import java.util.Locale;

public final class TimePickedListener implements TimePicker.OnTimeChangedListener {
    public final int mode;
    /**
     * Its type depends on the mode, so it is typed as Object and cast in each branch.
     */
    public final Object holder;

    public TimePickedListener(Object holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        switch (this.mode) {
            case 0:
                TimePickerDialogBinding binding = (TimePickerDialogBinding) this.holder;
                ((TextView) binding.fourthView).setText(String.format(Locale.getDefault(), "%02d:%02d", hourOfDay, minute));
                break;
            case 1:
                binding = (TimePickerDialogBinding) this.holder;
                ((TextView) binding.fourthView).setText(String.format(Locale.getDefault(), "%02d:%02d", hourOfDay, minute));
                break;
            case 2:
                binding = (TimePickerDialogBinding) this.holder;
                ((TextView) binding.fourthView).setText(String.format(Locale.getDefault(), "%02d:%02d", hourOfDay, minute));
                break;
            case 3:
                binding = (TimePickerDialogBinding) this.holder;
                ((TextView) binding.fourthView).setText(String.format(Locale.getDefault(), "%02d:%02d", hourOfDay, minute));
                break;
            case 4:
                binding = (TimePickerDialogBinding) this.holder;
                ((TextView) binding.fourthView).setText(String.format(Locale.getDefault(), "%02d:%02d", hourOfDay, minute));
                break;
            case 5:
                binding = (TimePickerDialogBinding) this.holder;
                ((TextView) binding.fourthView).setText(String.format(Locale.getDefault(), "%02d:%02d", hourOfDay, minute));
                break;
            default:
                ActivityDeviceAromatherapyK1C4SetTimer timer = (ActivityDeviceAromatherapyK1C4SetTimer) this.holder;
                // The sound plays only when the app setting allows it, and the picked time is not
                // stored here.
                if (AppSettings.isSoundEnabled()) {
                    timer.deviceHelper.play();
                }
        }
    }
}
