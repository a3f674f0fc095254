/*
 * Confirm handler for the fan speed and swing pickers. On click it takes the picker's current
 * position, looks up that pair in the option list it was built with, pushes the pair's second, the
 * stored code, into the matching subject and dismisses the sheet. Kind 0 writes swingWind, and any
 * other kind writes fanSpeed.
 */
package app.infrared.listeners;

import android.util.Pair;
import android.view.View;

import app.binding.NumberPickerDialogBinding;
import app.dialog.TransparentBottomSheetDialog;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACTimerDetail;

import java.util.ArrayList;

public final class WindOptionPickListener implements View.OnClickListener {
    private final int kind;

    private final ActivityDeviceInfraredACTimerDetail activity;

    private final NumberPickerDialogBinding binding;

    /**
     * The same list the picker and its formatter were built from, so positions line up with it;
     * each element must be a Pair with an Integer second.
     */
    private final ArrayList items;

    private final TransparentBottomSheetDialog dialog;

    public WindOptionPickListener(ActivityDeviceInfraredACTimerDetail activity, NumberPickerDialogBinding binding, ArrayList list, TransparentBottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.binding = binding;
        this.items = list;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0 : {
                ActivityDeviceInfraredACTimerDetail activity = this.activity;
                NumberPickerDialogBinding binding = this.binding;
                ArrayList items = this.items;
                TransparentBottomSheetDialog dialog = this.dialog;
                // The position is read at click time, so it reflects the last scroll even if no
                // change listener ran.
                Pair pair = (Pair) items.get(binding.numberPicker.getValue());
                activity.swingWind.onNext((Integer) pair.second);
                dialog.dismiss();
                return;
            }
            default : {
                ActivityDeviceInfraredACTimerDetail activity = this.activity;
                NumberPickerDialogBinding binding = this.binding;
                ArrayList items = this.items;
                TransparentBottomSheetDialog dialog = this.dialog;
                Pair pair = (Pair) items.get(binding.numberPicker.getValue());
                activity.fanSpeed.onNext((Integer) pair.second);
                dialog.dismiss();
                return;
            }
        }
    }
}
