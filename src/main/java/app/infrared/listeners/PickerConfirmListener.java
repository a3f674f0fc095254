/*
 * Applies the value chosen in a number-picker bottom sheet to the timer screen's state subjects
 * when OK is pressed, then closes the sheet. Kind 0 handles the status picker, kind 1 the
 * temperature picker and any other kind the mode picker. The picker is read at click time, so
 * whatever the user scrolled to is what gets stored.
 */
package app.infrared.listeners;

import android.view.View;

import app.binding.NumberPickerDialogBinding;
import app.dialog.TransparentBottomSheetDialog;
import app.ui.CommonUtils;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACTimerDetail;

import java.util.HashMap;

public final class PickerConfirmListener implements View.OnClickListener {
    private final int kind;

    private final ActivityDeviceInfraredACTimerDetail activity;

    private final NumberPickerDialogBinding binding;

    private final TransparentBottomSheetDialog dialog;

    public PickerConfirmListener(ActivityDeviceInfraredACTimerDetail activity, NumberPickerDialogBinding binding, TransparentBottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.binding = binding;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0 : {
                ActivityDeviceInfraredACTimerDetail activity = this.activity;
                NumberPickerDialogBinding binding = this.binding;
                TransparentBottomSheetDialog dialog = this.dialog;
                int value = binding.numberPicker.getValue();
                activity.status.onNext(value);
                // Only status 2 keeps mode and climate settings. For 0 or 1 all four are reset to
                // -1, which the save path treats as unset and leaves out of the JSON.
                if (value < 2) {
                    activity.mode.onNext(-1);
                    activity.temperature.onNext(-1);
                    activity.fanSpeed.onNext(-1);
                    activity.swingWind.onNext(-1);
                }
                dialog.dismiss();
                return;
            }
            case 1 : {
                ActivityDeviceInfraredACTimerDetail activity = this.activity;
                NumberPickerDialogBinding binding = this.binding;
                TransparentBottomSheetDialog dialog = this.dialog;
                CommonUtils.dismissAfterSet(binding.numberPicker.getValue(), activity.temperature, dialog);
                return;
            }
            default : {
                ActivityDeviceInfraredACTimerDetail activity = this.activity;
                NumberPickerDialogBinding binding = this.binding;
                TransparentBottomSheetDialog dialog = this.dialog;
                // The position indexes modeList, which holds only the modes the device supports,
                // so it is turned into the stored mode code through the entry's value key.
                int position = binding.numberPicker.getValue();
                HashMap item = (HashMap) activity.modeList.get(position);
                activity.mode.onNext(((Integer) item.get("value")));
                // The allowed temperatures and options depend on the mode, so earlier choices are
                // cleared to -1 and the range and option lists are rebuilt from the new mode's
                // tag.
                activity.temperature.onNext(-1);
                activity.fanSpeed.onNext(-1);
                activity.swingWind.onNext(-1);
                String tag = (String) ((HashMap) activity.modeList.get(position)).get("tag");
                activity.temperatureRange.onNext(activity.getTemperatureRange(tag));
                activity.fanSpeedOptions.onNext(activity.getFanSpeedOptions(tag));
                activity.swingWindOptions.onNext(activity.getSwingWindOptions(tag));
                dialog.dismiss();
                return;
            }
        }
    }
}
