package app.infrared.listeners;

import android.app.Dialog;

import androidx.appcompat.app.h_2;

import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACLearnCode;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbCustomButton;

import callbacks.ResultConsumer;

/**
 * Shows the held dialog when a result arrives and ignores the result. Kind 0 and all other kinds
 * do the same thing here.
 */
public final class DialogShowConsumer implements ResultConsumer {

    public final int kind;
    public final h_2 dialog;

    public DialogShowConsumer(h_2 dialog, int kind) {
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
