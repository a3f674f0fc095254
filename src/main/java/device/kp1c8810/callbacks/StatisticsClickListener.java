/*
 * Handles the two buttons of a bottom-sheet dialog. Each tap first dismisses the dialog. Mode 0
 * then opens the device info, and any other mode opens the environmental statistics screen for the
 * current device.
 */
package device.kp1c8810.callbacks;

import android.content.Intent;
import android.view.View;

import app.dialog.TransparentBottomSheetDialog;
import com.fenmedex.app.device.ActivityDeviceEnvironmentalDataStatistics;
import com.fenmedex.app.device.kp1c8810.ActivityDeviceKP1C8810;

public final class StatisticsClickListener implements View.OnClickListener {
    public final int mode;
    public final ActivityDeviceKP1C8810 activity;
    public final TransparentBottomSheetDialog dialog;

    public StatisticsClickListener(ActivityDeviceKP1C8810 activity, TransparentBottomSheetDialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0: {
                // Dismisses the dialog before navigating, so it does not stay open behind the next
                // screen.
                dialog.dismiss();
                activity.openDeviceInfo();
                break;
            }
            default: {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setClass(activity, ActivityDeviceEnvironmentalDataStatistics.class);
                intent.putExtra("device", activity.device);
                // Each support flag reflects only whether the key is present in the status. The
                // value itself is never checked.
                intent.putExtra("support_pm25", activity.status.has("pm25"));
                intent.putExtra("support_co2", activity.status.has("co2"));
                intent.putExtra("support_temp", activity.status.has("temp"));
                intent.putExtra("support_hum", activity.status.has("hum"));
                // Supplies the CO₂ title with a subscript character for the statistics screen to
                // display.
                intent.putExtra("co2_title", "CO₂");
                activity.startActivity(intent);
                break;
            }
        }
    }
}
