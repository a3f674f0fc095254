/*
 * Keeps the dialog's actionText label in step with the NumberPicker as it scrolls. Its lookups
 * match HighOrderModeFormatter: type 0 shows the valueItems "name" at the new index, and other
 * types use formatTemperature.
 */
package app.infrared.listeners;

import android.widget.NumberPicker;

import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderModeSetAction;

import app.binding.NumberPickerDialogBinding;

public final class HighOrderModeValueListener implements NumberPicker.OnValueChangeListener {

    public final int type;

    public final ActivityDeviceInfraredHighOrderModeSetAction activity;

    public final NumberPickerDialogBinding binding;

    public HighOrderModeValueListener(ActivityDeviceInfraredHighOrderModeSetAction activity, NumberPickerDialogBinding binding, int type) {
        this.type = type;
        this.activity = activity;
        this.binding = binding;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        switch (type) {
            case 0: {
                // Only newVal is used, as an index into valueItems; oldVal is ignored.
                binding.actionText.setText((String) activity.valueItems.get(newVal).get("name"));
                return;
            }
            default: {
                binding.actionText.setText(activity.formatTemperature(newVal));
                return;
            }
        }
    }
}
