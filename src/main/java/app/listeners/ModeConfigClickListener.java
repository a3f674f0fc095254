/*
 * Handles taps on the smart-motor mode configuration screen by action code. Codes 0 to 2 open a
 * mode dialog for the sleep, bright or half-open value with a matching title, code 3 leaves as a
 * back press would, and any other code packs the three current values into a JSON string, sets it
 * as an OK result and finishes.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.smartMotor.ActivityDeviceSmartMotorKP09C0200ModeConfig;
import com.fenmedex.neutral.R;

import app.util.JsonUtil;

public final class ModeConfigClickListener implements View.OnClickListener {

    /**
     * Any value other than 0 to 3, including negatives, takes the save-and-finish branch.
     */
    public final int action;
    public final ActivityDeviceSmartMotorKP09C0200ModeConfig modeConfig;

    public ModeConfigClickListener(ActivityDeviceSmartMotorKP09C0200ModeConfig modeConfig, int action) {
        this.action = action;
        this.modeConfig = modeConfig;
    }

    @Override
    public final void onClick(View view) {
        ActivityDeviceSmartMotorKP09C0200ModeConfig activityDeviceSmartMotorKP09C0200ModeConfig;
        String string;
        switch (this.action) {
            case 0:
                activityDeviceSmartMotorKP09C0200ModeConfig = modeConfig;
                string = modeConfig.getString(R.string.text_sleep_mode);
                // The dialog receives the screen's mode holder itself, so a choice made there is
                // held by the screen and read back when saving.
                activityDeviceSmartMotorKP09C0200ModeConfig.showModeDialog(activityDeviceSmartMotorKP09C0200ModeConfig.smMode, string);
                return;
            case 1:
                activityDeviceSmartMotorKP09C0200ModeConfig = modeConfig;
                string = modeConfig.getString(R.string.text_bright_mode);
                activityDeviceSmartMotorKP09C0200ModeConfig.showModeDialog(activityDeviceSmartMotorKP09C0200ModeConfig.mnMode, string);
                return;
            case 2:
                activityDeviceSmartMotorKP09C0200ModeConfig = modeConfig;
                string = modeConfig.getString(R.string.text_half_open_mode);
                activityDeviceSmartMotorKP09C0200ModeConfig.showModeDialog(activityDeviceSmartMotorKP09C0200ModeConfig.bkMode, string);
                return;
            case 3:
                int i = ActivityDeviceSmartMotorKP09C0200ModeConfig.DEFAULT_VALUE;
                // This path sets no "data" extra here, unlike the default branch.
                modeConfig.onBackPressed();
                return;
            default:
                int i2 = ActivityDeviceSmartMotorKP09C0200ModeConfig.DEFAULT_VALUE;
                // Each getValue result is cast to Integer; Jackson's put(String, Integer) writes a
                // null value as JSON null rather than failing.
                ObjectNode put = JsonUtil.newObjectNode()
                        .put("mode_SM_conf", (Integer) modeConfig.smMode.getValue())
                        .put("mode_MN_conf", (Integer) modeConfig.mnMode.getValue())
                        .put("mode_BK_conf", (Integer) modeConfig.bkMode.getValue());
                Intent intent = new Intent();
                // Keys match the extras the bottom-sheet menu sent in, so the caller can read the
                // same names back from the JSON string.
                intent.putExtra("data", put.toString());
                // The result answers request code 161, and it reaches the caller once finish runs.
                modeConfig.setResult(Activity.RESULT_OK, intent);
                modeConfig.finish();
                return;
        }
    }
}
