/*
 * Applies one of four fixed presets to the thermostat when a fast-mode shortcut is tapped, then
 * dismisses the bottom sheet holding the shortcuts. Each listener keeps the action index chosen by
 * FastModeBinder and the layout id of the panel it sits in. The preset sends mode 1 when that
 * layout is the winter layout and mode 0 for any other layout, each with a temp_set and fan_set
 * pair. The JSON object goes to the activity's sendLocal before the dialog is closed.
 */
package app.thermostat.listener;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import app.dialog.TransparentBottomSheetDialog;
import app.util.JsonUtil;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.thermostat.kp1c1900.ActivityDeviceThermostatKP1C1900;
import com.fenmedex.neutral.R;

public final class FastModeClickListener implements View.OnClickListener {
    public final int action;
    public final FastModeBinder binder;
    /**
     * Holds a layout resource id, not a device mode value; it is compared only against the winter
     * layout.
     */
    public final int mode;
    public final TransparentBottomSheetDialog dialog;

    public FastModeClickListener(FastModeBinder binder, int mode, TransparentBottomSheetDialog dialog, int action) {
        this.action = action;
        this.binder = binder;
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        int i = this.action;
        AppCompatDialog dialogShell = this.dialog;
        int mode = this.mode;
        FastModeBinder binder = this.binder;
        // Action 0 is strong, 1 is child and 2 is comfort; the default branch covers 3 (sleep) and
        // any other value.
        switch (i) {
            case 0:
                // getClass() is called only for its side effect: a null binder fails here with
                // NullPointerException before any JSON is built.
                binder.getClass();
                ObjectNode node2 = JsonUtil.newObjectNode();
                if (mode == R.layout.view_thermostat_fast_mode_winter) {
                    node2.put("mode", 1);
                    // Winter strong preset is mode 1, 28 degrees, fan 3; any other layout gets
                    // mode 0, 16 degrees, fan 3.
                    node2.put("temp_set", 28);
                    node2.put("fan_set", 3);
                } else {
                    node2.put("mode", 0);
                    node2.put("temp_set", 16);
                    node2.put("fan_set", 3);
                }
                int i2 = ActivityDeviceThermostatKP1C1900.DEFAULT_INDEX;
                binder.activity.sendLocal(node2);
                // The sheet closes only after sendLocal returns, so an exception from it leaves
                // the dialog open.
                dialogShell.dismiss();
                return;
            case 1:
                binder.getClass();
                ObjectNode node = JsonUtil.newObjectNode();
                if (mode == R.layout.view_thermostat_fast_mode_winter) {
                    node.put("mode", 1);
                    // Child preset: winter gives 22 degrees at fan 1, otherwise 26 degrees at fan
                    // 1.
                    node.put("temp_set", 22);
                    node.put("fan_set", 1);
                } else {
                    node.put("mode", 0);
                    node.put("temp_set", 26);
                    node.put("fan_set", 1);
                }
                int i22 = ActivityDeviceThermostatKP1C1900.DEFAULT_INDEX;
                binder.activity.sendLocal(node);
                dialogShell.dismiss();
                return;
            case 2:
                binder.getClass();
                ObjectNode node3 = JsonUtil.newObjectNode();
                if (mode == R.layout.view_thermostat_fast_mode_winter) {
                    node3.put("mode", 1);
                    // Comfort uses 24 degrees and fan 0 in both layouts; only the mode value
                    // differs.
                    node3.put("temp_set", 24);
                    node3.put("fan_set", 0);
                } else {
                    node3.put("mode", 0);
                    node3.put("temp_set", 24);
                    node3.put("fan_set", 0);
                }
                int i3 = ActivityDeviceThermostatKP1C1900.DEFAULT_INDEX;
                binder.activity.sendLocal(node3);
                dialogShell.dismiss();
                return;
            default:
                binder.getClass();
                ObjectNode node4 = JsonUtil.newObjectNode();
                if (mode == R.layout.view_thermostat_fast_mode_winter) {
                    node4.put("mode", 1);
                    // Sleep: winter sets 20 degrees, any other layout 26, both with fan 0.
                    node4.put("temp_set", 20);
                    node4.put("fan_set", 0);
                } else {
                    node4.put("mode", 0);
                    node4.put("temp_set", 26);
                    node4.put("fan_set", 0);
                }
                int i4 = ActivityDeviceThermostatKP1C1900.DEFAULT_INDEX;
                binder.activity.sendLocal(node4);
                dialogShell.dismiss();
                return;
        }
    }
}
