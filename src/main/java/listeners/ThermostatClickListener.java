/*
 * Dispatches the KD5P7010 parameter screen's controls by kind. The picker kinds pass the
 * activity's showNumberPickerDialog a position range, the offset that the formatter also adds, a
 * formatter, the holder to edit and a title; kind 7 reads all seven holders into the activity's
 * params array and returns it with the floor switch as JSON; any other kind leaves through the
 * activity's back handling.
 */
package listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;


import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.thermostat.kd5p7010.ActivityDeviceThermostatKD5P7010Param;
import com.fenmedex.neutral.R;

import app.util.JsonUtil;

import java.util.Locale;

/**
 * Rows and buttons of the KD5P7010 parameter screen. Kinds 0 to 6 open the picker for correction,
 * upper limit, tolerance, protect temperature, protect trigger time, protect time and antifreeze.
 * Kind 7 returns the edited parameters, and any other kind goes back without saving.
 * Each kind edits the bg_cfg position that the device screens read that value at (correction 0,
 * upper limit 1, tolerance 2, protect temperature 3, trigger time 4, protect time 5, antifreeze 6,
 * as KD5P601's arguments and KD5P7010's own limit read them); the screen's holder for position i is
 * the one it formats as that value, whatever its name (upperLimit, read from 6, shows "close" below 2).
 */
public final class ThermostatClickListener implements View.OnClickListener {

    public final int kind;
    public final ActivityDeviceThermostatKD5P7010Param activity;

    public ThermostatClickListener(ActivityDeviceThermostatKD5P7010Param activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ActivityDeviceThermostatKD5P7010Param activity = this.activity;
        switch (kind) {
            case 0:
                // Positions 0 to 18 stand for -9 to 9 ℃.
                activity.showNumberPickerDialog(0, 18, -9, degrees(-9), activity.antifreezeTemp,
                        activity.getString(R.string.text_temp_correction));
                return;
            case 1:
                // Positions 0 to 80 show 5 to 85 ℃, e.g. position 20 shows 25℃.
                activity.showNumberPickerDialog(0, 80, 5, degrees(5), activity.correctionTemp,
                        activity.getString(R.string.text_upper_limit_temp_set));
                return;
            case 2:
                // Positions 0 to 14 show 1 to 15 ℃.
                activity.showNumberPickerDialog(0, 14, 1, degrees(1), activity.protectTemp,
                        activity.getString(R.string.text_temp_tolerance));
                return;
            case 3:
                // Positions 0 to 70 show 15 to 85 ℃.
                activity.showNumberPickerDialog(0, 70, 15, degrees(15), activity.protectTime,
                        activity.getString(R.string.text_over_temp_prot));
                return;
            case 4:
                // 0 hours means the protection is off.
                activity.showNumberPickerDialog(0, 99, 0, value -> value == 0
                                ? activity.getString(R.string.text_close)
                                : String.format(Locale.getDefault(), "%d %s", value, activity.getString(R.string.text_hour2)),
                        activity.tolerance, activity.getString(R.string.text_heater_prot_trigger_time));
                return;
            case 5:
                // The formatter adds the 10 itself, so positions 0 to 80 show 10 to 90 minutes,
                // e.g. position 5 shows 15.
                activity.showNumberPickerDialog(0, 80, 10, value -> String.format(Locale.getDefault(), "%d %s",
                                value + 10, activity.getString(R.string.text_minutes)),
                        activity.triggerProtectTime, activity.getString(R.string.text_heater_prot_time));
                return;
            case 6:
                // Same 1 to 15 ℃ range as the tolerance row.
                activity.showNumberPickerDialog(0, 14, 1, degrees(1), activity.upperLimit,
                        activity.getString(R.string.text_freeze_protection_temp));
                return;
            case 7: {
                // The array keeps the positions the screen read them from: the holders named
                // antifreezeTemp, correctionTemp, protectTemp, protectTime, tolerance,
                // triggerProtectTime, upperLimit hold positions 0 to 6.
                activity.params.removeAll();
                // Cleared just before, the array ends with exactly seven entries in position
                // order; each holder value is cast to Integer, so a holder left with any other
                // type throws here.
                activity.params.add((Integer) activity.antifreezeTemp.getValue());
                activity.params.add((Integer) activity.correctionTemp.getValue());
                activity.params.add((Integer) activity.protectTemp.getValue());
                activity.params.add((Integer) activity.protectTime.getValue());
                activity.params.add((Integer) activity.tolerance.getValue());
                activity.params.add((Integer) activity.triggerProtectTime.getValue());
                activity.params.add((Integer) activity.upperLimit.getValue());
                // A fresh object, so only t_f_show and bg_cfg are returned, not other fields of
                // the device's arguments.
                ObjectNode command = JsonUtil.newObjectNode();
                // A hidden floor-temperature switch is left out of the result.
                if (!activity.floorShowHidden) {
                    command.put("t_f_show", activity.binding.switchShowFloorTemp.isChecked());
                }
                // Jackson's ObjectNode keeps insertion order, so t_f_show, when present, comes
                // before bg_cfg in the JSON.
                command.set("bg_cfg", activity.params);
                Intent intent = new Intent();
                // The caller gets the command as a JSON string under "args", e.g.
                // {"t_f_show":true,"bg_cfg":[seven numbers]}.
                intent.putExtra("args", command.toString());
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                return;
            }
            default:
                activity.onBackPressed();
        }
    }

    /** Shows picker position p as the whole degrees p + offset, e.g. 12 with -9 as "3℃". */
    public static NumberPicker.Formatter degrees(int offset) {
        return value -> String.format(Locale.getDefault(), "%d℃", value + offset);
    }
}
