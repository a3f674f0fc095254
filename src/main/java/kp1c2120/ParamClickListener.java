/*
 * Handles taps on the parameter screen. Each kind opens a value picker bound to one
 * BehaviorSubject, saves everything, or leaves. Kinds 0 to 7 pass showValuePicker three numbers, a
 * value formatter, the subject to edit and a localized title. Kind 8 reads all eight subjects into
 * one JSON node and returns it to the caller with RESULT_OK. Any other kind backs out through
 * onBackPressed.
 */
package kp1c2120;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.thermostat.kp1c2120.ActivityKP1C2120Param;
import com.fenmedex.neutral.R;

import app.util.JsonUtil;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public final class ParamClickListener implements View.OnClickListener {
    public final int kind;
    public final ActivityKP1C2120Param param;

    public ParamClickListener(final ActivityKP1C2120Param param, int i) {
        kind = i;
        this.param = param;
    }

    @Override
    public final void onClick(View v) {
        final ActivityKP1C2120Param param = this.param;
        switch (kind) {
            case 0: {
                BehaviorSubject adjustTemp = param.adjustTemp;
                String title = param.getString(R.string.text_temp_correction);
                // Only the correction picker uses param.helper and passes -9 as its third number;
                // the other pickers use param.converter and 0.
                param.showValuePicker(0, 18, -9, param.helper, adjustTemp, title);
                break;
            }
            case 1: {
                BehaviorSubject tolerance = param.tolerance;
                String title = param.getString(R.string.text_temp_tolerance);
                param.showValuePicker(1, 9, 0, param.converter, tolerance, title);
                break;
            }
            case 2: {
                BehaviorSubject tempMin = param.tempMin;
                String title = param.getString(R.string.text_temp_set_min);
                // The limit pickers have fixed bounds: 5 and 16 for the minimum, and 35 and 80 for
                // the maximum.
                param.showValuePicker(5, 16, 0, param.converter, tempMin, title);
                break;
            }
            case 3: {
                BehaviorSubject tempMax = param.tempMax;
                String title = param.getString(R.string.text_upper_limit_temp_set);
                param.showValuePicker(35, 80, 0, param.converter, tempMax, title);
                break;
            }
            case 4: {
                // The scene-temperature pickers take their bounds from tempMin and tempMax as they
                // stand at click time, so limits changed through cases 2 and 3 apply at once. Both
                // subjects must hold a value or the unboxing throws.
                int min = (Integer) param.tempMin.getValue();
                int max = (Integer) param.tempMax.getValue();
                BehaviorSubject leaveTemp = param.leaveTemp;
                String title = param.getString(R.string.text_leave_temp);
                param.showValuePicker(min, max, 0, param.converter, leaveTemp, title);
                break;
            }
            case 5: {
                int min = (Integer) param.tempMin.getValue();
                int max = (Integer) param.tempMax.getValue();
                BehaviorSubject comfortableTemp = param.comfortableTemp;
                String title = param.getString(R.string.text_comfortable_temp);
                param.showValuePicker(min, max, 0, param.converter, comfortableTemp, title);
                break;
            }
            case 6: {
                int min = (Integer) param.tempMin.getValue();
                int max = (Integer) param.tempMax.getValue();
                BehaviorSubject childTemp = param.childTemp;
                String title = param.getString(R.string.text_child_temp);
                param.showValuePicker(min, max, 0, param.converter, childTemp, title);
                break;
            }
            case 7: {
                int min = (Integer) param.tempMin.getValue();
                int max = (Integer) param.tempMax.getValue();
                BehaviorSubject sleepTemp = param.sleepTemp;
                String title = param.getString(R.string.text_sleep_temp);
                param.showValuePicker(min, max, 0, param.converter, sleepTemp, title);
                break;
            }
            case 8: {
                ObjectNode jSONObject = JsonUtil.newObjectNode();
                // Keys follow the device's status names, so tempMax goes out as temp_set_max and
                // the scene values as sc_leave_temp, sc_nice_temp, sc_kids_temp and sc_sleep_temp.
                // These match the keys the thermostat screen copied into the launch intent.
                jSONObject.put("adj", (Integer) param.adjustTemp.getValue());
                jSONObject.put("tolr", (Integer) param.tolerance.getValue());
                jSONObject.put("temp_set_max", (Integer) param.tempMax.getValue());
                jSONObject.put("temp_set_min", (Integer) param.tempMin.getValue());
                jSONObject.put("sc_leave_temp", (Integer) param.leaveTemp.getValue());
                jSONObject.put("sc_nice_temp", (Integer) param.comfortableTemp.getValue());
                jSONObject.put("sc_kids_temp", (Integer) param.childTemp.getValue());
                jSONObject.put("sc_sleep_temp", (Integer) param.sleepTemp.getValue());
                Intent intent = new Intent();
                intent.putExtra("data", jSONObject);
                // The caller sends the "data" node only for this code,
                // so leaving any other way sends nothing.
                param.setResult(Activity.RESULT_OK, intent);
                param.finish();
                break;
            }
            default:
                // Any kind below 0 or above 8 leaves the screen the same way as the system back
                // action.
                param.onBackPressed();
                break;
        }
    }
}
