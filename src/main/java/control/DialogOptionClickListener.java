/*
 * Handles the four option buttons in the fan-setting bottom sheet of the air-conditioner screen,
 * with the constructor's int picking which button it serves. A click on an option that is not
 * already selected closes the sheet and passes a fixed code to the activity's setMode: 5, 3, 1 or
 * 0 for kinds 0, 1, 2 and any other value.
 */
package control;

import android.view.View;

import app.binding.FanSetDialogBinding;
import app.dialog.TransparentBottomSheetDialog;

import com.fenmedex.app.device.infrared.ac.kd7p2.ActivityDeviceInfraredACKD7P2;

public final class DialogOptionClickListener implements View.OnClickListener {

    /**
     * Each kind tests a different binding button (0 threeButton, 1 twoButton, 2 oneButton, others
     * autoButton), so the kind must match the button this listener is set on for the selected test
     * to apply to the tapped option.
     */
    public final int kind;

    public final ActivityDeviceInfraredACKD7P2 activity;

    public final FanSetDialogBinding binding;

    public final TransparentBottomSheetDialog dialog;

    public DialogOptionClickListener(ActivityDeviceInfraredACKD7P2 activityDeviceInfraredACKD7P2, FanSetDialogBinding fanSetDialogBinding, TransparentBottomSheetDialog transparentBottomSheetDialog, int i) {
        this.kind = i;
        this.activity = activityDeviceInfraredACKD7P2;
        this.binding = fanSetDialogBinding;
        this.dialog = transparentBottomSheetDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        TransparentBottomSheetDialog transparentBottomSheetDialog = this.dialog;
        FanSetDialogBinding fanSetDialogBinding = this.binding;
        ActivityDeviceInfraredACKD7P2 activityDeviceInfraredACKD7P2 = this.activity;
        switch (i) {
            case 0:
                int i2 = ActivityDeviceInfraredACKD7P2.DEFAULT_INDEX;
                activityDeviceInfraredACKD7P2.getClass();
                // Tapping the option that is already selected does nothing at all: the sheet stays
                // open and no mode is sent.
                if (!fanSetDialogBinding.threeButton.isSelected()) {
                    transparentBottomSheetDialog.dismiss();
                    // The codes 5, 3, 1 and 0 are the same values the shortcut presets write into
                    // the fan-speed bits 9-11 of the mode word for high, medium, low and auto.
                    activityDeviceInfraredACKD7P2.setMode(5);
                    return;
                }
                return;
            case 1:
                int i3 = ActivityDeviceInfraredACKD7P2.DEFAULT_INDEX;
                activityDeviceInfraredACKD7P2.getClass();
                if (!fanSetDialogBinding.twoButton.isSelected()) {
                    transparentBottomSheetDialog.dismiss();
                    activityDeviceInfraredACKD7P2.setMode(3);
                    return;
                }
                return;
            case 2:
                int i4 = ActivityDeviceInfraredACKD7P2.DEFAULT_INDEX;
                activityDeviceInfraredACKD7P2.getClass();
                if (!fanSetDialogBinding.oneButton.isSelected()) {
                    transparentBottomSheetDialog.dismiss();
                    activityDeviceInfraredACKD7P2.setMode(1);
                    return;
                }
                return;
            default:
                int i5 = ActivityDeviceInfraredACKD7P2.DEFAULT_INDEX;
                activityDeviceInfraredACKD7P2.getClass();
                if (!fanSetDialogBinding.autoButton.isSelected()) {
                    transparentBottomSheetDialog.dismiss();
                    activityDeviceInfraredACKD7P2.setMode(0);
                    return;
                }
                return;
        }
    }
}
