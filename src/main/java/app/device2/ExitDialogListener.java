/*
 * Dialog click listener that finishes the DeviceBaseActivity only when finishOnClose is false;
 * when it is true, a click leaves the activity open. The which argument is ignored, so every
 * button acts the same.
 */
package app.device2;

import android.content.DialogInterface;

import com.fenmedex.app.component.DeviceBaseActivity;

public final class ExitDialogListener implements DialogInterface.OnClickListener {


    public final DeviceBaseActivity activity;


    public final boolean finishOnClose;


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int asd = DeviceBaseActivity.DEFAULT_MODE;
        if (finishOnClose) {
            activity.getClass();
        } else {
            activity.finish();
        }
    }

    public ExitDialogListener(DeviceBaseActivity activity, boolean finishOnClose) {
        this.activity = activity;
        this.finishOnClose = finishOnClose;
    }
}
