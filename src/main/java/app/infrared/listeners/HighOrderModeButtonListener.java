/*
 * Handles the confirm button of a number-picker bottom sheet, and the type field chooses which of
 * the activity's streams gets the picked value. Type 0 emits it as the temperature. Type 1 treats
 * it as an index into valueItems, emits that entry's mode value, resets temperature, fan speed and
 * breeze flag to -1, and rebuilds the three option lists from the entry's tag. Any other type
 * emits the action type and, for values below 2, also resets mode, temperature, fan speed and
 * breeze flag to -1. Every branch dismisses the dialog before reading the picker.
 */
package app.infrared.listeners;

import android.view.View;

import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderModeSetAction;

import java.util.HashMap;

import app.binding.NumberPickerDialogBinding;
import app.dialog.TransparentBottomSheetDialog;

public final class HighOrderModeButtonListener implements View.OnClickListener {

    /**
     * Branch selector: 0 is the temperature picker, 1 the mode picker, and any other value the
     * action-type picker.
     */
    public final int type;

    public final ActivityDeviceInfraredHighOrderModeSetAction activity;

    public final TransparentBottomSheetDialog dialog;

    public final NumberPickerDialogBinding binding;

    public HighOrderModeButtonListener(ActivityDeviceInfraredHighOrderModeSetAction activity, TransparentBottomSheetDialog dialog, NumberPickerDialogBinding binding, int type) {
        this.type = type;
        this.activity = activity;
        this.dialog = dialog;
        this.binding = binding;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                dialog.dismiss();
                // The raw picker value is emitted as is, with no lookup in valueItems as in the
                // mode branch.
                activity.temperature.onNext(binding.numberPicker.getValue());
                return;
            }
            case 1: {
                dialog.dismiss();
                int value = binding.numberPicker.getValue();
                // 更新
                HashMap<String, Object> map = activity.valueItems.get(value);
                activity.mode.onNext(((Integer) map.get("value")).intValue());

                // 清空状态
                activity.temperature.onNext(-1);
                activity.fanSpeed.onNext(-1);
                activity.breezeFlag.onNext(-1);

                String tag = (String) activity.valueItems.get(value).get("tag");
                // The option lists are rebuilt only after the selections are reset, so subscribers
                // see the new lists with no selection carried over from the previous mode.
                activity.temperatureOptions.onNext(activity.buildTemperatureOptions(tag));
                activity.fanOptions.onNext(activity.buildFanOptions(tag));
                activity.swingOptions.onNext(activity.buildSwingOptions(tag));
                return;
            }
            default: {
                dialog.dismiss();
                int value = binding.numberPicker.getValue();
                activity.actionType.onNext(value);
                // Action types below 2 carry no mode settings
                if (value < 2) {
                    // Only this branch checks the streams for null; the temperature and mode
                    // branches use them directly.
                    if (activity.mode != null) {
                        activity.mode.onNext(-1);
                    }
                    if (activity.temperature != null) {
                        activity.temperature.onNext(-1);
                    }
                    if (activity.fanSpeed != null) {
                        activity.fanSpeed.onNext(-1);
                    }
                    if (activity.breezeFlag != null) {
                        activity.breezeFlag.onNext(-1);
                    }
                }
                return;
            }
        }
    }
}
