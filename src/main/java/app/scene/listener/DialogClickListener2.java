/*
 * Handles the taps in a bottom-sheet menu on the automation detail screen, and the mode picks the
 * action. Some modes open an editor or picker on the activity itself, and others start a selection
 * screen for a result. Every branch dismisses the dialog after starting its action, so the sheet
 * never stays open after a choice.
 */
package app.scene.listener;

import android.content.Intent;
import android.view.View;

import com.fenmedex.app.activity.scene.IntelAutoDetailActivity;
import com.fenmedex.app.activity.scene.IntelAutoSelectOneTouchActivity;
import com.fenmedex.app.activity.scene.SmartSelectDeviceActivity;
import app.dialog.TransparentBottomSheetDialog;

public final class DialogClickListener2 implements View.OnClickListener {
    public final TransparentBottomSheetDialog dialog;
    public final int mode;
    public final IntelAutoDetailActivity activity;

    public DialogClickListener2(IntelAutoDetailActivity activity, TransparentBottomSheetDialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Intent intent;
        switch (this.mode) {
            case 0:
                // Passes -1 to the time-and-week editor instead of an existing index.
                this.activity.openTimeAndWeekEditor(-1);
                this.dialog.dismiss();
                break;
            case 1:
                intent = new Intent(this.activity, SmartSelectDeviceActivity.class);
                // Only this branch sets the flag. The default branch opens the same screen with
                // the same request code but leaves the extra unset.
                intent.putExtra("isSelectCondition", true);
                // Request code 257 is shared with the default branch, so the activity's result
                // callback cannot tell these two apart by code alone.
                this.activity.startActivityForResult(intent, 257);
                this.dialog.dismiss();
                break;
            case 2:
                intent = new Intent(this.activity, IntelAutoSelectOneTouchActivity.class);
                // Both extras are -1, so the picker opens with no existing position or one-touch
                // id.
                intent.putExtra("position", -1);
                intent.putExtra("onetouch_id", -1);
                // Request code 256 tells the one-touch result apart from the device results, which
                // use 257.
                this.activity.startActivityForResult(intent, 256);
                this.dialog.dismiss();
                break;
            case 3:
                this.activity.showDelayPicker(-1);
                this.dialog.dismiss();
                break;
            default:
                intent = new Intent(this.activity, SmartSelectDeviceActivity.class);
                this.activity.startActivityForResult(intent, 257);
                this.dialog.dismiss();
        }
    }
}
