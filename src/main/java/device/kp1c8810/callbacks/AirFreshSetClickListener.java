/*
 * Turns clicks on the air-fresh settings screen into one of four actions picked by type: going
 * back, returning the chosen settings as a JSON result, or opening the switch or fan-speed picker.
 * The save action reads the same powerValue and speedValue holders that the pickers are given.
 */
package device.kp1c8810.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fasterxml.jackson.databind.node.BaseJsonNode;
import com.fenmedex.app.device.kp1c8810.ActivityDeviceKP1C8810AirFreshSet;
import com.fenmedex.neutral.R;

import app.util.JsonUtil;

public final class AirFreshSetClickListener implements View.OnClickListener {

    public final ActivityDeviceKP1C8810AirFreshSet activity;
    // Selects which click action this listener performs
    public final int type;

    public AirFreshSetClickListener(ActivityDeviceKP1C8810AirFreshSet activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @SuppressWarnings("SwitchStatementWithConstantValueInspection")
    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
                activity.onBackPressed();
                break;

            case 1:
                // powerValue holds 1 for on, and "xf_k_close" is its inverse, so 1 writes false
                // and 0 writes true.
                boolean power = (Integer) activity.powerValue.getValue() == 1;
                BaseJsonNode result = JsonUtil.newObjectNode()
                        .put("xf_k_close", !power)
                        .put("xf_speed", (Integer) activity.speedValue.getValue());
                // The JSON goes back as a string under the "data" extra with RESULT_OK, set before
                // finish() closes the screen.
                Intent data = new Intent();
                data.putExtra("data", result.toString());
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
                break;

            case 2:
                activity.showSpeedPicker(
                        activity.getString(R.string.text_fresh_air_switch),
                        1,
                        activity.powerValue,
                        new AirFreshSetPickerFormatter(activity, 0));
                break;

            // Every type other than 0, 1 and 2 lands here and opens the fan-speed picker.
            default:
                activity.showSpeedPicker(
                        activity.getString(R.string.text_fan_speed),
                        6,
                        activity.speedValue,
                        new AirFreshSetPickerFormatter(activity, 1));
                break;
        }
    }
}
