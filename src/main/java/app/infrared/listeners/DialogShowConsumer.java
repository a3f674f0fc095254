/*
 * Consumer that shows the AlertDialog it was built with each time an item arrives, and ignores the
 * item itself. The kind value selects a switch branch, but case 0 and the default branch both end
 * with show(), so the branches differ only in which static constant they read first.
 */
package app.infrared.listeners;

import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;

import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACLearnCode;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbCustomButton;

import io.reactivex.rxjava3.functions.Consumer;

public final class DialogShowConsumer implements Consumer {

    public final int kind;
    public final AlertDialog dialog;

    public DialogShowConsumer(AlertDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void accept(Object response) {
        int i = this.kind;
        Dialog dialog = this.dialog;

        switch (i) {
            case 0 -> {
                int defaultValue = ActivityDeviceInfraredACLearnCode.DEFAULT_VALUE;
                dialog.show();
            }
            default -> {
                int defaultState = ActivityDeviceSelraRiaAndStbCustomButton.DEFAULT_STATE;
                dialog.show();
            }
        }
    }
}
