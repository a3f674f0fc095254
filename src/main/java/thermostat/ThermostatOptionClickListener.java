/*
 * Handles two entries of a bottom sheet menu on the KP1C7 thermostat screen, both gated by the
 * lock value given at construction. Action 0 opens the smart config screen with the current
 * temperature range. Any other action opens the argument screen and waits for its result. On
 * success the sheet is dismissed after the launch; when locked, the sheet stays open and a toast
 * is shown.
 */
package thermostat;

import android.content.Intent;
import android.view.View;

import app.dialog.ToastHelper;
import app.dialog.TransparentBottomSheetDialog;
import app.json.DeviceUtils;
import app.ui.CommonUtils;

import com.fenmedex.app.device.thermostat.t4.ActivityDeviceThermostatT4SmartConfig;
import com.fenmedex.app.device.thermostat.t4.kp1c7.ActivityDeviceThermostatKP1C7;
import com.fenmedex.app.device.thermostat.t4.kp1c7.ActivityDeviceThermostatKP1C7Argument;
import com.fenmedex.neutral.R;

public final class ThermostatOptionClickListener implements View.OnClickListener {
    public final ActivityDeviceThermostatKP1C7 activity;
    /**
     * Fixed at construction and never re-read from the activity. Values 7 and 3 block both
     * actions, and 2 blocks only the argument action.
     */
    public final int state;
    public final TransparentBottomSheetDialog dialog;
    public final int action;

    public ThermostatOptionClickListener(ActivityDeviceThermostatKP1C7 activity, int state, TransparentBottomSheetDialog dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.state = state;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch(this.action) {
            case 0:
                int unused = ActivityDeviceThermostatKP1C7.DEFAULT;
                if (this.state != 7 && this.state != 3) {
                    Intent intent = new Intent();
                    intent.setClass(this.activity, ActivityDeviceThermostatT4SmartConfig.class);
                    intent.putExtra("device", this.activity.device);
                    int tempLowerLimit;
                    int tempUpperLimit;
                    // Uses the same range rule as the temperature popup. With cool_heat 0 the
                    // range is 5 to bg_cfg[1], defaulting to 40. Otherwise it is bg_cfg[3],
                    // defaulting to 5, up to 40. So cool_heat 1 with bg_cfg[3] = 10 gives 10 to
                    // 40.
                    if (this.activity.status.path("cool_heat").asInt(0) == 0) {
                        tempLowerLimit = 5;
                        tempUpperLimit = this.activity.status.path("bg_cfg").path(1).asInt(40);
                    } else {
                        tempLowerLimit = this.activity.status.path("bg_cfg").path(3).asInt(5);
                        tempUpperLimit = 40;
                    }

                    intent.putExtra("tempLimit", tempUpperLimit);
                    intent.putExtra("tempLowerLimit", tempLowerLimit);
                    intent.putExtra("noConfigDefaultTemp", 26);
                    this.activity.startActivity(intent);
                    this.dialog.dismiss();
                } else {
                    ToastHelper.showToast(this.activity, activity.getString(R.string.text_function_locked));
                }
                break;
            default:
                unused = ActivityDeviceThermostatKP1C7.DEFAULT;
                if (this.state != 7 && this.state != 3 && this.state != 2) {
                    Intent intent = new Intent();
                    intent.setClass(this.activity, ActivityDeviceThermostatKP1C7Argument.class);
                    // bg_cfg is copied under args and cool_heat under the same name, with 0 when
                    // it is missing. Request code 18 identifies this launch when the result
                    // returns. On that path, ThermostatArgumentClickListener's final branch
                    // supplies an edited args extra.
                    CommonUtils.putNodeExtra(this.activity.status, "bg_cfg", intent, "args");
                    DeviceUtils.putIntExtraDefault(this.activity.status, "cool_heat", 0, intent, "cool_heat");
                    this.activity.startActivityForResult(intent, 18);
                    this.dialog.dismiss();
                } else {
                    ToastHelper.showToast(this.activity, activity.getString(R.string.text_function_locked));
                }
        }

    }
}
