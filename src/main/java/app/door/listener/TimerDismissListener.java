/*
 * Dismiss listener for the door timer popup that puts the activity window back to full opacity,
 * undoing the 0.5 alpha TimerClickHandler applies when it shows the popup. Mode 0 and any other
 * mode do the same thing, so the mode does not change the result.
 */
package app.door.listener;

import android.widget.PopupWindow;

import app.util.ViewUtils;

import com.fenmedex.app.device.infrared.kp5c3Gateway.door.ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer;

public final class TimerDismissListener implements PopupWindow.OnDismissListener {
    public final int mode;
    public final ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer activity;

    public TimerDismissListener(ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        int i = mode;
        ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer activity = this.activity;
        switch (i) {
            case 0:
                int i2 = ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer.ZERO_CODE;
                activity.getClass();
                // Without this the activity would stay dimmed after the popup closes, since none
                // of these listeners otherwise raises alpha back to 1.0.
                ViewUtils.setWindowAlpha(activity, 1.0f);
                return;
            default:
                int i3 = ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer.ZERO_CODE;
                activity.getClass();
                ViewUtils.setWindowAlpha(activity, 1.0f);
                return;
        }
    }
}
