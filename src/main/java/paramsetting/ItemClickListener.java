/*
 * Opens the T8 parameter screen's number picker for one setting per row, handing it a range, a
 * start position, a formatter or listener, a title and a key; kind 2 puts the edited bgConfig into
 * settings and returns settings as a JSON string under "param_data". Start positions come from
 * bgConfig through path(i).asInt(0), so a missing entry reads as 0.
 */
package paramsetting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenmedex.app.device.thermostat.t8.ActivityDeviceThermostatT8ParamSetting;
import com.fenmedex.neutral.R;

import device.kp1c8810.callbacks.ThermostatValueFormatter;

/**
 * Rows of the T8 parameter screen. Each row opens the number picker on one bg_cfg index (the
 * key tells DialogClickHandler case 8 where to write it back); kind 2 returns the settings.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final ActivityDeviceThermostatT8ParamSetting activity;

    public ItemClickListener(ActivityDeviceThermostatT8ParamSetting activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ActivityDeviceThermostatT8ParamSetting activity = this.activity;
        switch (kind) {
            // Stored -9..9 shifts up by 9: -2 opens at position 7.
            case 0:
                // The correction -9..9 is shown at picker positions 0..18.
                activity.showNumberPickerDialog(0, 18, activity.bgConfig.path(0).asInt(0) + 9, activity.lock, activity.getString(R.string.text_temp_correction), "bg0");
                break;
            case 1:
                activity.showNumberPickerDialog(1, 9, activity.bgConfig.path(1).asInt(0), new ThermostatValueFormatter(0), activity.getString(R.string.text_temp_tolerance), "bg1");
                break;
            case 2: {
                // bgConfig is set into settings before serialising, so edits made through the
                // pickers reach the result.
                activity.settings.set("bg_cfg", activity.bgConfig);
                Intent intent = new Intent();
                intent.putExtra("param_data", activity.settings.toString());
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                break;
            }
            case 3:
                // Max and min share the 5 to 35 range but read bg_cfg 5 and 6 under keys bg5 and
                // bg6.
                activity.showNumberPickerDialog(5, 35, activity.bgConfig.path(5).asInt(0), new ThermostatValueFormatter(0), activity.getString(R.string.text_max_temp), "bg5");
                break;
            case 4:
                activity.showNumberPickerDialog(5, 35, activity.bgConfig.path(6).asInt(0), new ThermostatValueFormatter(0), activity.getString(R.string.text_min_temp), "bg6");
                break;
            // Integer division: stored 35 opens at position 3, the off value 1 at position 0, and
            // 120 at 12, the top.
            case 5:
                // Stored as seconds (1 = off); the picker steps by 10 seconds.
                activity.showNumberPickerDialog(0, 12, activity.bgConfig.path(7).asInt(0) / 10, activity.secondItemListener, activity.getString(R.string.text_fan_delayed_shutdown), "bg7");
                break;
            case 6:
                // 4 is the off position (stored as 1).
                activity.showNumberPickerDialog(4, 12, activity.bgConfig.path(4).asInt(0), activity.firstItemListener, activity.getString(R.string.text_antifreeze_protection), "bg4");
                break;
            default:
                // Season comes from the activity's season field, not bgConfig, with only positions
                // 0 and 1.
                activity.showNumberPickerDialog(0, 1, activity.season, activity.thirdItemListener, activity.getString(R.string.text_season_mode), "season");
                break;
        }
    }
}
