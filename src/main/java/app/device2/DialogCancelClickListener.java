/*
 * Closes an AlertDialog when a view is clicked. The dialog and an integer action code are fixed at
 * construction, and the listener holds no other state. Every branch of onClick, including default,
 * makes the same dismiss call, so the code a caller passes does not change what a click does.
 */
package app.device2;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DialogCancelClickListener implements View.OnClickListener{

    /**
     * Selects a branch in onClick. Any int is accepted, because values outside 0 to 10 fall
     * through to default.
     */
    public final int action;
    /**
     * The dialog this listener closes. It is set once and never replaced, so a second click calls
     * dismiss on the same instance.
     */
    public final AlertDialog dialog;

    public DialogCancelClickListener(AlertDialog dialog, int action){
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (action){
            case 0://DeviceInfraredTypeBaseActivity
                this.dialog.dismiss();
                break;
            case 1://DeviceInfraredTypeBaseActivity
                this.dialog.dismiss();
                break;
            case 2://DeviceInfraredTypeBaseActivity
                this.dialog.dismiss();
                break;
            case 3://DeviceInfraredTypeBaseActivity
                this.dialog.dismiss();
                break;
            case 4://DeviceInfoFragment
                this.dialog.dismiss();
                break;
            case 5://DeviceDetailFragment
                this.dialog.dismiss();
                break;
            case 6://ActivityDeviceSelraRiaAndStbCustomButton
                this.dialog.dismiss();
                break;
            case 7://ActivityDeviceSelraRiaAndStbCustomButton
                this.dialog.dismiss();
                break;
            case 8://DataStatisticsFragment
                this.dialog.dismiss();
                break;
            case 9://DataStatisticsFragment
                this.dialog.dismiss();
                break;
            case 10://SubDeviceFragment
                this.dialog.dismiss();
                break;
            default://SubDeviceFragment
                this.dialog.dismiss();
                break;
        }
    }
}
