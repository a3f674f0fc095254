/*
 * Handles clicks on the options of the device screen's bottom-sheet menu. The action code chosen
 * at construction decides what a click does. Code 0 opens device information. Every other code
 * asks in an alert dialog whether to start remote-control learning. In both cases the bottom sheet
 * is then dismissed.
 */
package app.clicklistener;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.melnoNorSystem.k9c3.ActivityDeviceMelnoNorSystemK9C3;
import com.fenmedex.neutral.R;

import app.dialog.TransparentBottomSheetDialog;

import account.ui.DialogClickListener;

public final class MelnoNorDialogClickListener implements View.OnClickListener {

    private final int action;
    private final ActivityDeviceMelnoNorSystemK9C3 refThis;
    private final TransparentBottomSheetDialog transparentBottomSheetDialog;

    /**
     * The activity is kept as the K9C3 type but is only used through its DeviceBaseActivity
     * methods.
     */
    public MelnoNorDialogClickListener(ActivityDeviceMelnoNorSystemK9C3 refThis, TransparentBottomSheetDialog transparentBottomSheetDialog, int action) {
        this.action = action;
        this.refThis = refThis;
        this.transparentBottomSheetDialog = transparentBottomSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        TransparentBottomSheetDialog transparentBottomSheetDialog = this.transparentBottomSheetDialog;
        DeviceBaseActivity deviceBaseActivity = this.refThis;
        switch (i) {
            case 0:
                int index0 = ActivityDeviceMelnoNorSystemK9C3.INITIAL_VALUE;
                // The device information is opened before the sheet closes, so the sheet is always
                // dismissed after this call returns.
                deviceBaseActivity.openDeviceInfo();
                transparentBottomSheetDialog.dismiss();
                break;
            default:
                int index1 = ActivityDeviceMelnoNorSystemK9C3.INITIAL_VALUE;
                // The alert cannot be cancelled by back or outside taps. "No" has no listener and
                // only closes the alert, and only "Yes" runs DialogClickListener with code 8.
                AlertDialog.Builder builder = new AlertDialog.Builder(deviceBaseActivity);
                builder.setTitle(R.string.text_telecontrol_learning);
                builder.setMessage(R.string.text_learning_dialog);
                builder.setCancelable(false);
                builder.setNegativeButton(R.string.text_no, null);
                builder.setPositiveButton(R.string.text_yes, new DialogClickListener(deviceBaseActivity, 8));
                builder.show();
                // The bottom sheet closes right after the alert is shown, so the alert stays on
                // screen by itself.
                transparentBottomSheetDialog.dismiss();
                break;
        }
    }
}
