/*
 * Produces one thermostat shortcut command per click: it builds a JSON object holding a shortcut
 * id, a work_mode, a hw_temp_set and a fan_mode, then sends it through the binder's activity in a
 * single sendCommand call. caseIndex, fixed at construction, picks the preset: 0 Strong, 1
 * Children, 2 Comfortable, and any other value Sleep. layoutId picks between the winter-layout
 * values (work_mode 0) and the values for every other layout (work_mode 1). A fresh node is built
 * on every click, and no state is kept between clicks.
 */
package app.thermostat.param;

import android.view.View;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510Activity;
import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510LiteActivity;
import com.fenmedex.app.device.thermostat.kp01c1510.ShortcutViewBinder;
import com.fenmedex.neutral.R;

import app.util.JsonUtil;

public final class FastModeClickListener implements View.OnClickListener {

    /**
     * Only 0, 1 and 2 select a named preset, so any other value, negative ones included, falls
     * through to the Sleep preset.
     */
    public final int caseIndex;
    public final ShortcutViewBinder controller;
    /**
     * Compared only against the winter layout id, so any other layout id gets the work_mode 1
     * values.
     */
    public final int layoutId;

    public FastModeClickListener(ShortcutViewBinder binder, int layoutId, int caseIndex) {
        this.caseIndex = caseIndex;
        this.controller = binder;
        this.layoutId = layoutId;
    }

    @Override
    public final void onClick(View view) {

        // Each shortcut sends a preset of work mode, temperature and fan speed; the winter layout uses heating values.
        switch (this.caseIndex) {
            case 0:
                ObjectNode node = JsonUtil.newObjectNode();
                node.put("shortcut", KP01C1510Activity.Shortcut.Strong.value);
                // For example, Strong on the winter layout sends work_mode 0, hw_temp_set 28 and
                // fan_mode 3, while any other layout sends work_mode 1, hw_temp_set 16 and
                // fan_mode 3.
                if (this.layoutId == R.layout.view_thermostat_fast_mode_winter) {
                    node.put("work_mode", 0);
                    node.put("hw_temp_set", 28);
                    node.put("fan_mode", 3);
                } else {
                    node.put("work_mode", 1);
                    node.put("hw_temp_set", 16);
                    node.put("fan_mode", 3);
                }
                int dp = KP01C1510LiteActivity.DEFAULT_VALUE;
                // The command goes through controller.activity, so the binder's activity must be
                // set before any click arrives.
                this.controller.activity.sendCommand(node);
                return;
            case 1:
                ObjectNode node2 = JsonUtil.newObjectNode();
                node2.put("shortcut", KP01C1510Activity.Shortcut.Children.value);
                if (this.layoutId == R.layout.view_thermostat_fast_mode_winter) {
                    node2.put("work_mode", 0);
                    node2.put("hw_temp_set", 22);
                    node2.put("fan_mode", 1);
                } else {
                    node2.put("work_mode", 1);
                    node2.put("hw_temp_set", 26);
                    node2.put("fan_mode", 1);
                }
                int dp2 = KP01C1510LiteActivity.DEFAULT_VALUE;
                this.controller.activity.sendCommand(node2);
                return;
            case 2:
                ObjectNode node3 = JsonUtil.newObjectNode();
                node3.put("shortcut", KP01C1510Activity.Shortcut.Comfortable.value);
                // Comfortable uses 24 and fan_mode 0 on both layouts, so only work_mode differs
                // between the two branches.
                if (this.layoutId == R.layout.view_thermostat_fast_mode_winter) {
                    node3.put("work_mode", 0);
                    node3.put("hw_temp_set", 24);
                    node3.put("fan_mode", 0);
                } else {
                    node3.put("work_mode", 1);
                    node3.put("hw_temp_set", 24);
                    node3.put("fan_mode", 0);
                }
                int dp3 = KP01C1510LiteActivity.DEFAULT_VALUE;
                this.controller.activity.sendCommand(node3);
                return;
            default:
                ObjectNode node4 = JsonUtil.newObjectNode();
                node4.put("shortcut", KP01C1510Activity.Shortcut.Sleep.value);
                // Sleep on the winter layout sends 20; any other layout sends 26, both with
                // fan_mode 0.
                if (this.layoutId == R.layout.view_thermostat_fast_mode_winter) {
                    node4.put("work_mode", 0);
                    node4.put("hw_temp_set", 20);
                    node4.put("fan_mode", 0);
                } else {
                    node4.put("work_mode", 1);
                    node4.put("hw_temp_set", 26);
                    node4.put("fan_mode", 0);
                }
                int dp4 = KP01C1510LiteActivity.DEFAULT_VALUE;
                this.controller.activity.sendCommand(node4);
                return;
        }
    }
}
