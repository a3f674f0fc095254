/*
 * Sends one of four preset thermostat settings when a preset button on a fast-mode page is tapped.
 * The page's layout resource ID, held in mode, decides whether the winter or summer values apply,
 * and the action code picks the preset. Each branch builds a JSON object, sends it through the
 * thermostat activity held by the adapter, and then dismisses the shared dialog.
 */
package app.thermostat.click;

import android.view.View;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.thermostat.t5.kp1c4.ActivityDeviceThermostatKP1C4;
import app.dialog.TransparentBottomSheetDialog;
import app.util.JsonUtil;
import com.fenmedex.neutral.R;

public final class ThermostatFastModeClickListener implements View.OnClickListener {
    public final int action;
    public final ThermostatFastModePageAdapter adapter;
    /**
     * The layout resource ID of the page the button is on. Only equality with the winter layout is
     * tested, so any other ID gets the summer values.
     */
    public final int mode;
    public final TransparentBottomSheetDialog dialog;

    public ThermostatFastModeClickListener(ThermostatFastModePageAdapter adapter, int mode, TransparentBottomSheetDialog dialog, int action) {
        this.action = action;
        this.adapter = adapter;
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            // Action 0, the sleep button: winter sends work_mode 0 with hw_temp_set 18, summer
            // sends work_mode 1 with 26, and both use fan_mode 1.
            case 0:
                ObjectNode options = JsonUtil.newObjectNode();
                if (mode == R.layout.view_thermostat_set_fast_mode_winter) {
                    options.put("work_mode", 0);
                    options.put("hw_temp_set", 18);
                    options.put("fan_mode", 1);
                } else {
                    options.put("work_mode", 1);
                    options.put("hw_temp_set", 26);
                    options.put("fan_mode", 1);
                }

                int i = ActivityDeviceThermostatKP1C4.TAG;
                adapter.thermostat.sendControl(options);
                dialog.dismiss();
                return;
            // Action 1, leave-home: winter sends work_mode 0 with hw_temp_set 5 and fan_mode 1,
            // while summer sends only k_close true and no setpoint.
            case 1:
                ObjectNode options2 = JsonUtil.newObjectNode();
                if (mode == R.layout.view_thermostat_set_fast_mode_winter) {
                    options2.put("work_mode", 0);
                    options2.put("hw_temp_set", 5);
                    options2.put("fan_mode", 1);
                } else {
                    options2.put("k_close", true);
                }

                int i2 = ActivityDeviceThermostatKP1C4.TAG;
                adapter.thermostat.sendControl(options2);
                dialog.dismiss();
                return;
            // Action 2, comfortable: both seasons send hw_temp_set 24 with fan_mode 0 and differ
            // only in work_mode.
            case 2:
                ObjectNode options3 = JsonUtil.newObjectNode();
                if (mode == R.layout.view_thermostat_set_fast_mode_winter) {
                    options3.put("work_mode", 0);
                    options3.put("hw_temp_set", 24);
                    options3.put("fan_mode", 0);
                } else {
                    options3.put("work_mode", 1);
                    options3.put("hw_temp_set", 24);
                    options3.put("fan_mode", 0);
                }

                int i3 = ActivityDeviceThermostatKP1C4.TAG;
                adapter.thermostat.sendControl(options3);
                dialog.dismiss();
                return;
            // Any other action, used by energy-save with code 3: winter sends 20 and summer sends
            // 26, both with fan_mode 0.
            default:
                ObjectNode options4 = JsonUtil.newObjectNode();
                if (mode == R.layout.view_thermostat_set_fast_mode_winter) {
                    options4.put("work_mode", 0);
                    options4.put("hw_temp_set", 20);
                    options4.put("fan_mode", 0);
                } else {
                    options4.put("work_mode", 1);
                    options4.put("hw_temp_set", 26);
                    options4.put("fan_mode", 0);
                }

                int i4 = ActivityDeviceThermostatKP1C4.TAG;
                adapter.thermostat.sendControl(options4);
                dialog.dismiss();
                return;
        }
    }
}
