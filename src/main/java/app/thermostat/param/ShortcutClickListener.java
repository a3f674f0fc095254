/*
 * Handles taps on the shortcut presets of a bottom-sheet dialog. The kind picks the preset and the
 * layout id picks between a winter set of values and another set. Each click builds one JSON
 * command with shortcut, work_mode, hw_temp_set and fan_mode, sends it through the adapter's
 * activity and then dismisses the dialog. Kinds 0, 1 and 2 map to the Strong, Children and
 * Comfortable shortcuts; every other kind falls to Sleep.
 */
package app.thermostat.param;

import android.view.View;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510Activity;
import com.fenmedex.app.device.thermostat.kp01c1510.ShortcutAdapter;
import com.fenmedex.neutral.R;

import app.dialog.TransparentBottomSheetDialog;
import app.util.JsonUtil;

public final class ShortcutClickListener implements View.OnClickListener {
    public final int kind;
    public final ShortcutAdapter device;
    /**
     * Only equality with the winter layout matters; any other layout id gets the second set of
     * values.
     */
    public final int layoutId;
    public final TransparentBottomSheetDialog dialog;

    public ShortcutClickListener(ShortcutAdapter adapter, int layoutId, TransparentBottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.device = adapter;
        this.layoutId = layoutId;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                ObjectNode node = JsonUtil.createObjectNode();
                node.put("shortcut", KP01C1510Activity.Shortcut.Strong.value);
                // Winter sends work_mode 0 and the other branch sends work_mode 1; for Strong that
                // means hw_temp_set 28 with fan_mode 3 in winter, and 16 with fan_mode 3
                // otherwise.
                if (this.layoutId == R.layout.view_thermostat_fast_mode_winter) {
                    node.put("work_mode", 0);
                    node.put("hw_temp_set", 28);
                    node.put("fan_mode", 3);
                } else {
                    node.put("work_mode", 1);
                    node.put("hw_temp_set", 16);
                    node.put("fan_mode", 3);
                }
                this.device.activity.sendCommand(node);
                this.dialog.dismiss();
                return;
            }
            case 1: {
                ObjectNode node = JsonUtil.createObjectNode();
                node.put("shortcut", KP01C1510Activity.Shortcut.Children.value);
                // Children uses fan_mode 1 in both branches, with hw_temp_set 22 in winter and 26
                // otherwise.
                if (this.layoutId == R.layout.view_thermostat_fast_mode_winter) {
                    node.put("work_mode", 0);
                    node.put("hw_temp_set", 22);
                    node.put("fan_mode", 1);
                } else {
                    node.put("work_mode", 1);
                    node.put("hw_temp_set", 26);
                    node.put("fan_mode", 1);
                }
                this.device.activity.sendCommand(node);
                this.dialog.dismiss();
                return;
            }
            case 2: {
                ObjectNode node = JsonUtil.createObjectNode();
                node.put("shortcut", KP01C1510Activity.Shortcut.Comfortable.value);
                // Comfortable is the only preset whose hw_temp_set is the same, 24, in both
                // branches; only work_mode differs.
                if (this.layoutId == R.layout.view_thermostat_fast_mode_winter) {
                    node.put("work_mode", 0);
                    node.put("hw_temp_set", 24);
                    node.put("fan_mode", 0);
                } else {
                    node.put("work_mode", 1);
                    node.put("hw_temp_set", 24);
                    node.put("fan_mode", 0);
                }
                this.device.activity.sendCommand(node);
                this.dialog.dismiss();
                return;
            }
            // Sleep uses fan_mode 0, with hw_temp_set 20 in winter and 26 otherwise; any kind
            // outside 0 to 2, negative ones included, lands here.
            default: {
                ObjectNode node = JsonUtil.createObjectNode();
                node.put("shortcut", KP01C1510Activity.Shortcut.Sleep.value);
                if (this.layoutId == R.layout.view_thermostat_fast_mode_winter) {
                    node.put("work_mode", 0);
                    node.put("hw_temp_set", 20);
                    node.put("fan_mode", 0);
                } else {
                    node.put("work_mode", 1);
                    node.put("hw_temp_set", 26);
                    node.put("fan_mode", 0);
                }
                this.device.activity.sendCommand(node);
                this.dialog.dismiss();
                return;
            }
        }
    }
}
