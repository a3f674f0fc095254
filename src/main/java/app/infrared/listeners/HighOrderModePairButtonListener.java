/*
 * Handles the confirm button of a picker whose options are android Pair objects. It dismisses the
 * dialog, takes the Pair at the picked index, and emits its second element as the breeze flag
 * (type 0) or the fan speed (any other type). The first element is never read here.
 */
package app.infrared.listeners;

import android.util.Pair;
import android.view.View;

import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderModeSetAction;

import java.util.ArrayList;

import app.binding.NumberPickerDialogBinding;
import app.dialog.TransparentBottomSheetDialog;

public final class HighOrderModePairButtonListener implements View.OnClickListener {

    public final int type;

    public final ActivityDeviceInfraredHighOrderModeSetAction activity;

    public final TransparentBottomSheetDialog dialog;

    /**
     * Raw list indexed by the picker value, so the picker range must stay within 0 to size-1, and
     * each second element must be an Integer for the cast to succeed.
     */
    public final ArrayList pairs;

    public final NumberPickerDialogBinding binding;

    public HighOrderModePairButtonListener(ActivityDeviceInfraredHighOrderModeSetAction activity, TransparentBottomSheetDialog dialog, ArrayList pairs, NumberPickerDialogBinding binding, int type) {
        this.type = type;
        this.activity = activity;
        this.dialog = dialog;
        this.pairs = pairs;
        this.binding = binding;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                dialog.dismiss();
                Pair pair = (Pair) pairs.get(binding.numberPicker.getValue());
                activity.breezeFlag.onNext((Integer) pair.second);
                return;
            }
            default: {
                dialog.dismiss();
                Pair pair = (Pair) pairs.get(binding.numberPicker.getValue());
                activity.fanSpeed.onNext((Integer) pair.second);
                return;
            }
        }
    }
}
