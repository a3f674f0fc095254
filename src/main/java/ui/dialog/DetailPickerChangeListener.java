/*
 * Keeps the text above a number-picker dialog in step with its wheel on the high-order mode detail
 * screen. Action 0 shows the selected number of minutes. Any other action shows the always-work or
 * power-on-is-valid label, matching what DetailPickerFormatter prints on the wheel for the same
 * action.
 */
package ui.dialog;

import android.widget.NumberPicker;

import app.binding.NumberPickerDialogBinding;

import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderModeDetail;
import com.fenmedex.neutral.R;

public final class DetailPickerChangeListener implements NumberPicker.OnValueChangeListener {
    public final int action;
    public final ActivityDeviceThermostatHighOrderModeDetail activity;
    public final NumberPickerDialogBinding binding;

    public DetailPickerChangeListener(ActivityDeviceThermostatHighOrderModeDetail activity, NumberPickerDialogBinding binding, int action) {
        this.action = action;
        this.activity = activity;
        this.binding = binding;
    }

    @Override // android.widget.NumberPicker.OnValueChangeListener
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        int i3 = this.action;
        NumberPickerDialogBinding numberPickerDialogBinding = this.binding;
        ActivityDeviceThermostatHighOrderModeDetail activityDeviceThermostatHighOrderModeDetail = this.activity;
        // The text is written into this binding's actionText, so the binding passed in must be the
        // one whose picker fires these events.
        switch (i3) {
            case 0:
                int i4 = ActivityDeviceThermostatHighOrderModeDetail.DEFAULT_INDEX;
                activityDeviceThermostatHighOrderModeDetail.getClass();
                // newVal is the new value. Quantities below 2 use 1, so 0 and 1 share a plural form
                // while the number shown stays the real value.
                numberPickerDialogBinding.actionText.setText(activityDeviceThermostatHighOrderModeDetail.getResources().getQuantityString(R.plurals.text_minute2, newVal < 2 ? 1 : newVal, Integer.valueOf(newVal)));
                return;
            default:
                int i5 = ActivityDeviceThermostatHighOrderModeDetail.DEFAULT_INDEX;
                activityDeviceThermostatHighOrderModeDetail.getClass();
                // Only 0 maps to always-work. The picker this listener is paired with in
                // DetailClickListener ranges over 0 and 1.
                numberPickerDialogBinding.actionText.setText(activityDeviceThermostatHighOrderModeDetail.getString(newVal == 0 ? R.string.text_always_work : R.string.text_power_on_is_valid));
                return;
        }
    }
}
