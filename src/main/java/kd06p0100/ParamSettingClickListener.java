/*
 * Dispatches taps on the KD06P0100 parameter settings screen by action code: codes 0 to 3 open a
 * value picker for one parameter, 4 goes back, and any other code saves. Saving writes the edited
 * bg_cfg into the shared params object and returns it as the activity result before finishing.
 */
package kd06p0100;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.device.ui.TemperatureFormatter;

import com.fenmedex.app.device.kd06p0100.KD06P0100ParamSettingActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class ParamSettingClickListener implements View.OnClickListener {
    public final int action;
    public final KD06P0100ParamSettingActivity activity;

    public ParamSettingClickListener(KD06P0100ParamSettingActivity kD06P0100ParamSettingActivity, int i) {
        this.action = i;
        this.activity = kD06P0100ParamSettingActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        KD06P0100ParamSettingActivity activity = this.activity;
        switch (i) {
            case 0:
                int i2 = activity.controlNum;
                TemperatureFormatter tempFormatter = activity.tempFormatter;
                // With controlNum 1 the title names the left line; either way the picker edits
                // entry 0 with 5 and 60.
                if (i2 == 1) {
                    activity.showValuePicker("左线路温度上限", 0, 5, 60, tempFormatter);
                    return;
                } else {
                    activity.showValuePicker("温度上限", 0, 5, 60, tempFormatter);
                    return;
                }
            case 1:
                activity.showValuePicker("右线路温度上限", 1, 5, 60, activity.tempFormatter);
                return;
            case 2:
                // Entry 2 only takes 0 or 1 and is shown through heatFormatter, while entry 3
                // takes 35 and 85.
                activity.showValuePicker("速热模式", 2, 0, 1, activity.heatFormatter);
                return;
            case 3:
                activity.showValuePicker("过热保护", 3, 35, 85, activity.tempFormatter);
                return;
            case 4:
                int i3 = KD06P0100ParamSettingActivity.DEFAULT_DEVICE_TYPE;
                activity.onBackPressed();
                return;
            default:
                JSONObject jSONObject = activity.params;
                try {
                    // bg_cfg in params is replaced by the edited config; if put throws, the
                    // exception is printed and the params are still returned without it.
                    jSONObject.put("bg_cfg", activity.bgConfig);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent();
                intent.putExtra("data", jSONObject.toString());
                // The caller reads the edited parameters as a JSON
                // string under "data".
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                return;
        }
    }
}
