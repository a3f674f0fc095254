/*
 * Handles a tap in the KP6C2 info sheet: it closes the sheet, then opens either the device
 * information or the statistics, depending on the action number it was built with.
 */
package app.device.mapper;

import android.view.View;

import com.fenmedex.app.device.sensor.kp6c2.ActivityDeviceSmartSensorKP6C2;

import app.dialog.TransparentBottomSheetDialog;

/**
 * The air-quality sensor's info sheet: 0 opens the device information, any other value the data
 * statistics, starting on temperature. The sheet closes first.
 */
public final class InfoDialogClickListener implements View.OnClickListener {
    public final ActivityDeviceSmartSensorKP6C2 activity;
    public final TransparentBottomSheetDialog dialog;
    public final int action;

    public InfoDialogClickListener(ActivityDeviceSmartSensorKP6C2 activity, TransparentBottomSheetDialog dialog, int action) {
        this.activity = activity;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        // Dismissing before navigating means the sheet is gone whichever screen opens. Every
        // action value other than 0 ends up on the temperature statistics.
        dialog.dismiss();
        if (action == 0) {
            activity.openDeviceInfo();
        } else {
            activity.openStatistics("temp");
        }
    }
}
