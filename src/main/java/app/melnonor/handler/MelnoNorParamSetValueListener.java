/*
 * Updates a picker sheet's value text on every scroll step, so the label always names the picker's
 * current position. Kind 0 serves the main data picker, and any other kind serves the backlight
 * on/off picker.
 */
package app.melnonor.handler;

import android.widget.NumberPicker;

import app.binding.NumberPickerDialogBinding;

import com.fenmedex.app.device.melnoNorSystem.k01c0500.ActivityDeviceMelnoNorSystemK01C0500;
import com.fenmedex.app.device.melnoNorSystem.k01c0500.ActivityDeviceMelnoNorSystemK01C0500ParamSet;
import com.fenmedex.neutral.R;

public final class MelnoNorParamSetValueListener implements NumberPicker.OnValueChangeListener {

    public final int kind;
    public final ActivityDeviceMelnoNorSystemK01C0500ParamSet paramSet;
    public final NumberPickerDialogBinding binding;

    public MelnoNorParamSetValueListener(ActivityDeviceMelnoNorSystemK01C0500ParamSet paramSet, NumberPickerDialogBinding binding, int kind) {
        this.kind = kind;
        this.paramSet = paramSet;
        this.binding = binding;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int oldValue, int newValue) {
        switch (this.kind) {
            case 0: {
                // newValue indexes paramSet.keys, and that key is turned into a DataType to get
                // its display name. Index 2, for example, shows the name of the third key.
                binding.valueText.setText(ActivityDeviceMelnoNorSystemK01C0500.DataType.fromKey(
                        this.paramSet.keys.get(newValue)).getName());
                break;
            }
            default: {
                // Value 1 shows the close label and any other value shows the open label, so a
                // two-value picker with 0 and 1 reads as on or off.
                binding.valueText.setText(this.paramSet.getString(newValue == 1 ? R.string.text_close : R.string.text_open_2));
            }
        }
    }
}
