/*
 * Click listener that closes the popup it was built with. Mode 0 and every other mode both end in
 * dismiss, so the mode value does not change what a click does. TimerClickHandler attaches it with
 * mode 0 to the first button of its timer picker popup.
 */
package app.door.listener;

import android.view.View;
import android.widget.PopupWindow;

import com.fenmedex.app.device.infrared.kp5c3Gateway.door.ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer;

public final class PopupDismissClickListener implements View.OnClickListener {
    public final int mode;
    public final PopupWindow popup;

    public PopupDismissClickListener(PopupWindow popupWindow, int mode) {
        this.mode = mode;
        this.popup = popupWindow;
    }

    @Override
    public final void onClick(View v) {
        int i = mode;
        PopupWindow popupWindow = this.popup;
        switch (i) {
            case 0:
                int i2 = ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer.ZERO_CODE;
                popupWindow.dismiss();
                return;
            default:
                int i3 = ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer.ZERO_CODE;
                popupWindow.dismiss();
                return;
        }
    }
}
