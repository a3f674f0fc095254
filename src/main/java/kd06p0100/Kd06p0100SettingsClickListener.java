/*
 * Handles the two entries of the KD06P0100 settings sheet: action 0 opens device info, any other
 * action starts the parameter settings screen through the activity's result launcher, and both
 * close the sheet afterwards. The settings screen gets device_type, control_num, bg_cfg and lock
 * copied from the cached device status, and its result comes back to that launcher.
 */
package kd06p0100;

import app.json.DeviceUtils;
import app.ui.CommonUtils;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.fenmedex.app.device.kd06p0100.KD06P0100Activity;
import com.fenmedex.app.device.kd06p0100.KD06P0100ParamSettingActivity;

public final class Kd06p0100SettingsClickListener implements View.OnClickListener {
    public final int action;
    public final KD06P0100Activity activity;
    public final BottomSheetDialog dialog;

    public Kd06p0100SettingsClickListener(KD06P0100Activity activity, BottomSheetDialog d, int i) {
        this.action = i;
        this.activity = activity;
        this.dialog = d;
    }

    @Override
    public final void onClick(View v) {
        int action = this.action;
        AppCompatDialog dialogHandle = this.dialog;
        KD06P0100Activity kD06P0100Activity = this.activity;
        switch (action) {
            case 0:
                int i = KD06P0100Activity.DEFAULT_VALUE;
                kD06P0100Activity.openDeviceInfo();
                dialogHandle.dismiss();
                break;
            default:
                int i2 = KD06P0100Activity.DEFAULT_VALUE;
                Intent intent = new Intent(kD06P0100Activity, KD06P0100ParamSettingActivity.class);
                DeviceUtils.putIntExtra(kD06P0100Activity.status, "device_type", intent, "device_type");
                DeviceUtils.putIntExtra(kD06P0100Activity.status, "control_num", intent, "control_num");
                CommonUtils.putNodeExtra(kD06P0100Activity.status, "bg_cfg", intent, "bg_cfg");
                // lock is passed as a boolean, and a missing field gives false.
                intent.putExtra("lock", kD06P0100Activity.status.path("lock").asBoolean());
                // Launching through resultLauncher rather than startActivity lets the activity
                // receive the edited parameters when the settings screen finishes.
                kD06P0100Activity.resultLauncher.launch(intent);
                dialogHandle.dismiss();
                break;
        }
    }
}
