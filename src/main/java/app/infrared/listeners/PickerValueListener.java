/*
 * Keeps a picker dialog's actionText in step with the scrolled value, using the same labels as
 * PickerFormatter: status text for kind 0, and the mode list entry's name for any other kind.
 */
package app.infrared.listeners;

import android.widget.NumberPicker;

import app.binding.NumberPickerDialogBinding;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACTimerDetail;

import java.util.HashMap;

public final class PickerValueListener implements NumberPicker.OnValueChangeListener {
    private final int kind;

    private final ActivityDeviceInfraredACTimerDetail activity;

    private final NumberPickerDialogBinding binding;

    public PickerValueListener(ActivityDeviceInfraredACTimerDetail activity, NumberPickerDialogBinding binding, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.binding = binding;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldValue, int newValue) {
        switch (this.kind) {
            case 0 : {
                ActivityDeviceInfraredACTimerDetail activity = this.activity;
                NumberPickerDialogBinding binding = this.binding;
                binding.actionText.setText(activity.getStatusText(newValue));
                return;
            }
            default : {
                ActivityDeviceInfraredACTimerDetail activity = this.activity;
                NumberPickerDialogBinding binding = this.binding;
                // newValue is a position in modeList, not a mode code. For example, with only cool
                // and heat supported, position 1 shows the heat entry even though heat's code is
                // 4.
                binding.actionText.setText((String) ((HashMap) activity.modeList.get(newValue)).get("name"));
                return;
            }
        }
    }
}
