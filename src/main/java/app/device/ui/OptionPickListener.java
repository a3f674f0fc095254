/*
 * Confirms a number-picker bottom sheet on the high-order mode action screen. It dismisses the
 * dialog, uses the picked value as an index into the option list, and pushes that item into one of
 * the activity's BehaviorSubject states. The list must be ordered like the picker values, because
 * the index is used directly.
 */
package app.device.ui;

import android.view.View;

import app.binding.NumberPickerDialogBinding;
import app.device.base.AcSwingItem;
import app.device.base.ModeOption;
import app.device.base.SpeedOption;
import app.dialog.TransparentBottomSheetDialog;

import com.fenmedex.app.device.ActivityDeviceHighOrderModeSetAction;

import java.util.Optional;

import java.util.List;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public final class OptionPickListener implements View.OnClickListener {

    public final ActivityDeviceHighOrderModeSetAction activity;
    public final TransparentBottomSheetDialog dialog;
    public final NumberPickerDialogBinding binding;
    public final List options;

    /**
     * 0 selects fan speed, 1 temperature text, 2 mode and any other value swing; this also fixes
     * the type the list element is cast to.
     */
    public final int actionType;
    public OptionPickListener(ActivityDeviceHighOrderModeSetAction activity, TransparentBottomSheetDialog dialog, NumberPickerDialogBinding binding, List list, int type) {
        this.actionType = type;
        this.activity = activity;
        this.dialog = dialog;
        this.binding = binding;
        this.options = list;
    }

    @Override
    public final void onClick(View view) {

        switch (actionType) {
            case 0:
                this.dialog.dismiss();
                // The picker value indexes the list directly, so the picker range must start at 0
                // and stay below the list size, or get throws.
                int index = binding.numberPicker.getValue();
                activity.fanState.onNext(Optional.of((SpeedOption) this.options.get(index)));
                break;
            case 1:
                this.dialog.dismiss();
                int selectedIndex = this.binding.numberPicker.getValue();
                this.activity.tempState.onNext(Optional.of((String) this.options.get(selectedIndex)));
                break;
            case 2:
                this.dialog.dismiss();
                int position = this.binding.numberPicker.getValue();
                this.activity.modeState.onNext(Optional.of((ModeOption) this.options.get(position)));
                // Choosing a mode clears the fan selection by emitting an empty Optional, so a
                // speed picked under the old mode does not carry over. This step is skipped when
                // the fan subject is null.
                BehaviorSubject fanHolder = this.activity.fanState;
                if (fanHolder != null) {
                    fanHolder.onNext(Optional.empty());
                }
                break;
            default:
                this.dialog.dismiss();
                int v = this.binding.numberPicker.getValue();
                this.activity.breezeState.onNext(Optional.of((AcSwingItem) this.options.get(v)));
        }
    }

}
