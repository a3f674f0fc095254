/*
 * Handles the four buttons of the fan-speed sheet, with the option fixed at construction choosing
 * which button this listener belongs to and which level it sets. A tap on a button that is already
 * selected does nothing and leaves the sheet open. Otherwise the sheet is dismissed and the
 * activity's setFanLevel is called with 5, 3, 1 or 0.
 */
package app.ui.dialog;

import android.view.View;

import app.binding.FanSetDialogBinding;
import app.dialog.TransparentBottomSheetDialog;

import com.fenmedex.app.device.infrared.ac.k5c12.ActivityDeviceInfraredACK5C12;

public final class ModeOptionClickListener implements View.OnClickListener {

    public final int option;
    public final ActivityDeviceInfraredACK5C12 activity;
    public final FanSetDialogBinding binding;
    /**
     * Sheet that a successful choice closes. The binding is read only to test whether the tapped
     * button is already selected.
     */
    public final TransparentBottomSheetDialog dialog;

    public ModeOptionClickListener(final ActivityDeviceInfraredACK5C12 activity, final FanSetDialogBinding binding, final TransparentBottomSheetDialog dialog, final int option) {
        this.option = option;
        this.activity = activity;
        this.binding = binding;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Option 0 is the three button (level 5), 1 the two button (level 3), 2 the one button
        // (level 1), and any other value the auto button (level 0).
        switch (option) {
            case 0: {
                final ActivityDeviceInfraredACK5C12 activityDeviceInfraredACK5C12 = activity;
                final FanSetDialogBinding fanSetDialogBinding = binding;
                final TransparentBottomSheetDialog transparentBottomSheetDialog = dialog;
                if (fanSetDialogBinding.threeButton.isSelected()) {
                    break;
                }
                // Because the sheet is dismissed before setFanLevel runs, it is already closed
                // even if setFanLevel throws.
                transparentBottomSheetDialog.dismiss();
                activityDeviceInfraredACK5C12.setFanLevel(5);
                break;
            }
            case 1: {
                final ActivityDeviceInfraredACK5C12 activityDeviceInfraredACK5C12 = activity;
                final FanSetDialogBinding fanSetDialogBinding = binding;
                final TransparentBottomSheetDialog transparentBottomSheetDialog = dialog;
                if (fanSetDialogBinding.twoButton.isSelected()) {
                    break;
                }
                transparentBottomSheetDialog.dismiss();
                activityDeviceInfraredACK5C12.setFanLevel(3);
                break;
            }
            case 2: {
                final ActivityDeviceInfraredACK5C12 activityDeviceInfraredACK5C12 = activity;
                final FanSetDialogBinding fanSetDialogBinding = binding;
                final TransparentBottomSheetDialog transparentBottomSheetDialog = dialog;
                if (fanSetDialogBinding.oneButton.isSelected()) {
                    break;
                }
                transparentBottomSheetDialog.dismiss();
                activityDeviceInfraredACK5C12.setFanLevel(1);
                break;
            }
            default: {
                final ActivityDeviceInfraredACK5C12 activityDeviceInfraredACK5C12 = activity;
                final FanSetDialogBinding fanSetDialogBinding = binding;
                final TransparentBottomSheetDialog transparentBottomSheetDialog = dialog;
                if (fanSetDialogBinding.autoButton.isSelected()) {
                    break;
                }
                transparentBottomSheetDialog.dismiss();
                activityDeviceInfraredACK5C12.setFanLevel(0);
                break;
            }
        }
    }

}
