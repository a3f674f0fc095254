/*
 * Dismisses a TransparentBottomSheetDialog on click, in the same way the AlertDialog cancel
 * listener dismisses its dialog. The dialog and an action code are passed to the constructor and
 * kept in final fields. onClick switches on the code, and all of its branches, cases 0 through 28
 * and the default, make the same dismiss call. The infrared long-press menu, for example, passes
 * code 0 for its cancel button.
 */
package app.device2;

import android.view.View;

import app.dialog.TransparentBottomSheetDialog;

public final class DialogDismissClickListener implements View.OnClickListener{

    /**
     * Branch selector for onClick. Any value above 28 or below 0 takes default, which also
     * dismisses, so an unknown code cannot leave the sheet open.
     */
    public final int action;
    /**
     * The sheet that was shown, kept for the life of the listener so that a button inside the
     * sheet can close it.
     */
    public final TransparentBottomSheetDialog dialog;

    public DialogDismissClickListener(TransparentBottomSheetDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        // Switching on a field fixed at construction lets one listener class serve many screens.
        // For example, code 14 runs the same single dismiss as code 0.
        switch (this.action){
            case 0://DeviceInfraredTypeBaseActivity
                this.dialog.dismiss();
                break;
            case 1://ActivityDeviceHighOrderModeSetAction
                dialog.dismiss();
                break;
            case 2://ActivityDeviceHighOrderModeSetAction
                dialog.dismiss();
                break;
            case 3://ActivityDeviceHighOrderModeSetAction
                dialog.dismiss();
                break;
            case 4://ActivityDeviceHighOrderModeSetAction
                dialog.dismiss();
                break;
            case 5://ActivityDeviceHighOrderModeSetAction
                dialog.dismiss();
                break;
            case 6://ActivityDeviceHighOrderModeSetCondition
                dialog.dismiss();
                break;
            case 7://ActivityDeviceLoopTimer
                dialog.dismiss();
                break;
            case 8://ActivityDeviceLoopTimerDetail
                dialog.dismiss();
                break;
            case 9://ActivityDeviceLoopTimerDetail
                dialog.dismiss();
                break;
            case 10://ActivityDeviceLoopTimerDetail
                dialog.dismiss();
                break;
            case 11://ActivityDeviceLoopTimerDetail
                dialog.dismiss();
                break;
            case 12://ActivityDeviceLoopTimerDetail
                dialog.dismiss();
                break;
            case 13://ActivityDeviceLoopTimerDetail
                dialog.dismiss();
                break;
            case 14://ActivityDeviceParamSetting
                dialog.dismiss();
                break;
            case 15://ActivityDeviceParamSetting
                dialog.dismiss();
                break;
            case 16://ActivityDeviceParamSetting
                dialog.dismiss();
                break;
            case 17://ActivityDeviceSmartConfigDetail
                dialog.dismiss();
                break;
            case 18://ActivityDeviceTimerV1
                dialog.dismiss();
                break;
            case 19://ActivityDeviceTimerV1Detail
                dialog.dismiss();
                break;
            case 20://ActivityDeviceTimerV1Detail
                dialog.dismiss();
                break;
            case 21://ActivityDeviceTimerV1Detail
                dialog.dismiss();
                break;
            // Cases 22, 24 and 25 carry no caller note but behave like their neighbours.
            case 22:
                dialog.dismiss();
                break;
            case 23://DeviceInfoFragment
                dialog.dismiss();
                break;
            case 24:
                dialog.dismiss();
                break;
            case 25:
                dialog.dismiss();
                break;
            case 26://ActivityDeviceAromatherapyK1C4
                dialog.dismiss();
                break;
            case 27://ActivityDeviceAromatherapyK1C4
                dialog.dismiss();
                break;
            case 28://ActivityDeviceAromatherapyK1C4SetTimer
                dialog.dismiss();
                break;
            // Reached for any negative code and any code of 29 or above.
            default://ActivityDeviceBoilerCompanionKP1C14
                dialog.dismiss();
                break;
        }
    }
}
