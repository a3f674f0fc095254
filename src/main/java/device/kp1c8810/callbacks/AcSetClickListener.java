/*
 * Turns taps on the air-conditioner settings screen into pickers, navigation or a result. Each
 * instance is bound to one action by its `mode`. Modes 0–3 open a value picker over one of the
 * activity's four values (power, run mode, set temperature, fan speed). Each picker gets its own
 * range and label formatter. Mode 4 goes back. Any other mode packs the four current values into a
 * JSON string, returns it as the activity result and closes the screen.
 */
package device.kp1c8810.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.kp1c8810.ActivityDeviceKP1C8810AcSet;
import com.fenmedex.neutral.R;

import app.util.JsonUtil;

/**
 * One listener class serves every control on the screen. Which control it serves depends only on
 * the `mode` fixed at construction.
 */
public final class AcSetClickListener implements View.OnClickListener {
    public final int mode;
    public final ActivityDeviceKP1C8810AcSet acSetActivity;

    public AcSetClickListener(ActivityDeviceKP1C8810AcSet acSetActivity, int mode) {
        this.mode = mode;
        this.acSetActivity = acSetActivity;
    }

    @Override
    public final void onClick(View v) {
        // Picker ranges are inclusive: power 0–1, run mode 0–2, temperature 18–28, fan speed 0–6.
        // The picker is seeded from the matching value held by the activity.
        switch (this.mode) {
            case 0: {
                acSetActivity.showValuePicker(acSetActivity.getString(R.string.text_ac_switch), 0, 1, acSetActivity.powerValue, new AcSetFormatter(acSetActivity, 2));
                break;
            }
            case 1: {
                acSetActivity.showValuePicker(acSetActivity.getString(R.string.text_run_mode), 0, 2, acSetActivity.modeValue, new AcSetFormatter(acSetActivity, 1));
                break;
            }
            case 2: {
                // Temperature is the only picker that uses `ThermostatValueFormatter` rather than
                // an `AcSetFormatter`.
                acSetActivity.showValuePicker(acSetActivity.getString(R.string.text_set_temp), 18, 28, acSetActivity.tempValue, new ThermostatValueFormatter(0));
                break;
            }
            case 3: {
                acSetActivity.showValuePicker(acSetActivity.getString(R.string.text_fan_speed), 0, 6, acSetActivity.fanValue, new AcSetFormatter(acSetActivity, 0));
                break;
            }
            case 4: {
                // Leaves the screen without calling `setResult`, so none of the picked values are
                // returned.
                acSetActivity.onBackPressed();
                break;
            }
            default: {
                // `kTClose` is true when power is 1, and the flag written is its negation. So
                // power 1 sends `kt_k_close` false, and power 0 sends true.
                boolean kTClose = (int) acSetActivity.powerValue.getValue() == 1;
                ObjectNode node = JsonUtil.newObjectNode();
                // Each value is cast to `Integer` before `put`. This means every holder must
                // contain an `Integer` by this point.
                node.put("kt_k_close", !kTClose)
                        .put("kt_mode", (Integer) acSetActivity.modeValue.getValue())
                        .put("kt_temp_set", (Integer) acSetActivity.tempValue.getValue())
                        .put("kt_speed", (Integer) acSetActivity.fanValue.getValue());
                Intent data = new Intent();
                data.putExtra("data", node.toString());
                // The caller reads the JSON back from the "data" extra. The result must be set
                // before `finish()` for it to be delivered.
                acSetActivity.setResult(Activity.RESULT_OK, data);
                acSetActivity.finish();
                break;
            }
        }
    }
}
