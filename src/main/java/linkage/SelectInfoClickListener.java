/*
 * Serves both items of the KP1C14 menu sheet with one class, told apart by kind: kind 0 asks the
 * activity to open its device info, and the others start the energy statistics screen with the
 * activity's device as the "device" extra.
 */
package linkage;

import android.content.Intent;
import android.view.View;

import app.dialog.TransparentBottomSheetDialog;

import com.fenmedex.app.device.ActivityDeviceEnergyDataStatistics;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C14;

/**
 * Items of the KP1C14 menu sheet: kind 0 opens the device info, any other kind the power
 * statistics. Both close the sheet.
 */
public final class SelectInfoClickListener implements View.OnClickListener {

    public final int kind;
    public final ActivityDeviceBoilerCompanionKP1C14 activity;
    public final TransparentBottomSheetDialog dialog;

    public SelectInfoClickListener(ActivityDeviceBoilerCompanionKP1C14 activity, TransparentBottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            activity.openDeviceInfo();
        } else {
            Intent intent = new Intent(activity, ActivityDeviceEnergyDataStatistics.class);
            intent.putExtra("device", activity.device);
            activity.startActivity(intent);
        }
        // Dismissal follows both branches, so the sheet closes whichever item was tapped.
        dialog.dismiss();
    }
}
