/*
 * Value-change listener for the number-picker dialog on the mode detail screen that writes a label
 * for the newly chosen value into the dialog's actionText. Its two kinds use the same rules as
 * ModeDetailPickerFormatter. Kind 0 shows a pluralised minute count, and other kinds pick between
 * two strings by whether the value is zero, so the header text matches the wheel text.
 */
package app.infrared.listeners;

import app.binding.NumberPickerDialogBinding;

import android.widget.NumberPicker;

import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderModeDetail;
import com.fenmedex.neutral.R;

public final class ModeDetailPickerListener implements NumberPicker.OnValueChangeListener {

    public final int kind;
    public final ActivityDeviceInfraredHighOrderModeDetail detail;
    public final NumberPickerDialogBinding binding;

    public ModeDetailPickerListener(ActivityDeviceInfraredHighOrderModeDetail detail, NumberPickerDialogBinding binding, int kind) {
        this.kind = kind;
        this.detail = detail;
        this.binding = binding;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int before, int after) {
        int i = this.kind;
        NumberPickerDialogBinding numberPickerDialogBinding = this.binding;
        ActivityDeviceInfraredHighOrderModeDetail activityDeviceInfraredHighOrderModeDetail = this.detail;

        switch (i) {
            case 0 -> {
                int defaultValue = ActivityDeviceInfraredHighOrderModeDetail.DEFAULT_VALUE;
                final String message = activityDeviceInfraredHighOrderModeDetail.getResources()
                        .getQuantityString(R.plurals.text_minute2, after < 2 ? 1 : after, Integer.valueOf(after));
                numberPickerDialogBinding.actionText.setText(message);
            }
            default -> {
                int defaultValue = ActivityDeviceInfraredHighOrderModeDetail.DEFAULT_VALUE;
                final String message = activityDeviceInfraredHighOrderModeDetail.getString(
                        after == 0 ? R.string.text_always_work : R.string.text_power_on_is_valid);
                numberPickerDialogBinding.actionText.setText(message);
            }
        }
    }
}
