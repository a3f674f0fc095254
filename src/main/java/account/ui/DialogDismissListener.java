/*
 * Handles a dialog button press whose effect depends on the type given at construction: type 0
 * dismisses the dialog, while any other type only reads a static constant and leaves the dialog as
 * it is.
 */
package account.ui;

import android.content.DialogInterface;

import com.fenmedex.app.activity.accountCenter.ShareDeviceFragment;
import com.fenmedex.app.device.aromatherapy.ActivityDeviceAromatherapyK1C4;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final int type;
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.type) {
            case 0:
                int defaultValue = ShareDeviceFragment.DEFAULT_VALUE;
                dialogInterface.dismiss();
                return;
            default:
                int none = ActivityDeviceAromatherapyK1C4.NONE;
        }
    }
    public DialogDismissListener(int tmpType) {
        this.type = tmpType;
    }
}
