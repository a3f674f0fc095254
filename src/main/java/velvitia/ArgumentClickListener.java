/*
 * Handles clicks on the thermostat argument screen, with the integer mode fixed at construction
 * choosing the action. Modes 0 to 5 each open a value picker tied to one of the screen's six
 * BehaviorSubjects, giving it bounds, an offset, a formatter and a title. Mode 6 copies the six
 * current subject values into argsArray, wraps that array in a JSON object, returns the object as
 * a string extra with RESULT_OK and finishes the activity. Any other mode goes through the
 * activity's back handling.
 */
package velvitia;

import android.app.Activity;
import android.content.Intent;
import android.view.View;


import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6Argument;
import com.fenmedex.neutral.R;

import app.util.JsonUtil;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public final class ArgumentClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick: 0 to 5 open a picker, 6 confirms, and any other value goes
     * back.
     */
    public final int mode;
    public final ActivityDeviceThermostatKP1C6Argument argument;

    public ArgumentClickListener(ActivityDeviceThermostatKP1C6Argument activityDeviceThermostatKP1C6Argument, int i) {
        mode = i;
        argument = activityDeviceThermostatKP1C6Argument;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        ActivityDeviceThermostatKP1C6Argument argument = this.argument;
        switch (mode) {
            case 0:
                BehaviorSubject correctionPicker = argument.lineConfig;
                String linePickerTitle = argument.getString(R.string.text_temp_correction);
                // PickerValueFormatter mode 1 labels a value v as v minus 9 followed by ℃, so 0
                // shows -9℃, 9 shows 0℃ and 18 shows 9℃.
                argument.showValuePicker(0, 18, -9, new PickerValueFormatter(argument, 1), correctionPicker, linePickerTitle);
                return;
            case 1:
                BehaviorSubject upperLimitPicker = argument.lineOffset;
                String balancePickerTitle = argument.getString(R.string.text_upper_limit_temp_set);
                argument.showValuePicker(5, 85, 0, argument.numberFormatter, upperLimitPicker, balancePickerTitle);
                return;
            case 2:
                BehaviorSubject tolerancePicker = argument.tempTolerance;
                String warnTempLabel = argument.getString(R.string.text_temp_tolerance);
                argument.showValuePicker(1, 15, 0, argument.numberFormatter, tolerancePicker, warnTempLabel);
                return;
            case 3:
                BehaviorSubject overTempPicker = argument.overTempProtection;
                String triggerHoursLabel = argument.getString(R.string.text_over_temp_prot);
                argument.showValuePicker(15, 85, 0, argument.numberFormatter, overTempPicker, triggerHoursLabel);
                return;
            case 4:
                BehaviorSubject triggerTimePicker = argument.heaterProtTriggerTime;
                String defaultHoursLabel = argument.getString(R.string.text_heater_prot_trigger_time);
                // PickerValueFormatter mode 2 shows the text_close string for 0 and "n" plus
                // text_hour2 for any other value, such as "4 " and the hour text.
                argument.showValuePicker(0, 99, 0, new PickerValueFormatter(argument, 2), triggerTimePicker, defaultHoursLabel);
                return;
            case 5:
                BehaviorSubject protTimePicker = argument.heaterProtTime;
                String tempLabel = argument.getString(R.string.text_heater_prot_time);
                // PickerValueFormatter mode 0 shows "n" plus the text_minutes string, such as "10
                // " and the minutes text.
                argument.showValuePicker(10, 90, 0, new PickerValueFormatter(argument, 0), protTimePicker, tempLabel);
                return;
            case 6:
                // Collects the picker values and returns them to the caller
                argument.argsArray.set(0, (Integer) argument.lineConfig.getValue());
                argument.argsArray.set(1, (Integer) argument.lineOffset.getValue());
                argument.argsArray.set(2, (Integer) argument.tempTolerance.getValue());
                argument.argsArray.set(3, (Integer) argument.overTempProtection.getValue());
                argument.argsArray.set(4, (Integer) argument.heaterProtTriggerTime.getValue());
                argument.argsArray.set(5, (Integer) argument.heaterProtTime.getValue());
                // The argsArray slots are overwritten in place, so each slot always carries the
                // same setting: 0 correction, 1 upper limit, 2 tolerance, 3 over-temperature
                // protection, 4 trigger time, 5 protection time.
                ObjectNode objectNode = JsonUtil.newObjectNode();
                // t_f_show is written only while floorShowHidden is false, so when the switch is
                // hidden the result holds only bg_cfg.
                if (!argument.floorShowHidden) {
                    objectNode.put("t_f_show", argument.binding.switchTfShow.isChecked());
                }
                objectNode.set("bg_cfg", argument.argsArray);
                Intent intent = new Intent();
                // The JSON travels as a string, and the receiver has to parse the "args" extra
                // back into a tree.
                intent.putExtra("args", objectNode.toString());
                argument.setResult(Activity.RESULT_OK, intent);
                argument.finish();
                return;
            default:
                int defaultValue = ActivityDeviceThermostatKP1C6Argument.DEFAULT_VALUE;
                // The back path sets no result here.
                argument.onBackPressed();
                return;
        }
    }
}
