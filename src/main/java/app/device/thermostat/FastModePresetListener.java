/*
 * Turns a tap on a fast-mode preset button into one device command. Each listener holds a preset
 * number and the binder that created it. onClick builds a new JSON object for that preset and
 * passes it to the binder's activity through sendCommand. Presets 0 to 3 set only work_mode 3 and
 * a hw_temp_set value, while every other preset sets work_mode 1 together with hw_temp_set and
 * fan_mode.
 */
package app.device.thermostat;

import android.view.View;

import com.fasterxml.jackson.databind.node.ObjectNode;

import app.util.JsonUtil;

public final class FastModePresetListener implements View.OnClickListener {
    /**
     * Chosen by the binder when it wires the buttons: 0 to 3 for the winter layout and 4 to 7 for
     * the other layout; it is final, so a listener always sends the same command.
     */
    public final int preset;
    /**
     * Used only to reach its activity field, which sends the command; the listener keeps no other
     * state.
     */
    public final FastModeViewBinder owner;

    public FastModePresetListener(FastModeViewBinder viewGroupProvider, int i) {
        this.preset = i;
        this.owner = viewGroupProvider;
    }

    @Override
    public final void onClick(View view) {
        int i = this.preset;
        FastModeViewBinder viewGroupProvider = this.owner;
        // Each branch builds a fresh node, so no command carries keys left over from an earlier
        // click, and the node is not kept after it is sent.
        switch (i) {
            case 0: {
                ObjectNode objectNodeNewObjectNode = JsonUtil.newObjectNode();
                objectNodeNewObjectNode.put("work_mode", 3);
                objectNodeNewObjectNode.put("hw_temp_set", 18);
                viewGroupProvider.activity.sendCommand(objectNodeNewObjectNode);
                return;
            }
            case 1: {
                ObjectNode objectNodeNewObjectNode2 = JsonUtil.newObjectNode();
                objectNodeNewObjectNode2.put("work_mode", 3);
                objectNodeNewObjectNode2.put("hw_temp_set", 15);
                viewGroupProvider.activity.sendCommand(objectNodeNewObjectNode2);
                return;
            }
            case 2: {
                ObjectNode objectNodeNewObjectNode3 = JsonUtil.newObjectNode();
                objectNodeNewObjectNode3.put("work_mode", 3);
                objectNodeNewObjectNode3.put("hw_temp_set", 24);
                viewGroupProvider.activity.sendCommand(objectNodeNewObjectNode3);
                return;
            }
            case 3: {
                ObjectNode objectNodeNewObjectNode4 = JsonUtil.newObjectNode();
                objectNodeNewObjectNode4.put("work_mode", 3);
                objectNodeNewObjectNode4.put("hw_temp_set", 20);
                viewGroupProvider.activity.sendCommand(objectNodeNewObjectNode4);
                return;
            }
            // Example: preset 4 sends work_mode 1, hw_temp_set 16 and fan_mode 3 in one object.
            case 4: {
                ObjectNode objectNodeNewObjectNode5 = JsonUtil.newObjectNode();
                objectNodeNewObjectNode5.put("work_mode", 1);
                objectNodeNewObjectNode5.put("hw_temp_set", 16);
                objectNodeNewObjectNode5.put("fan_mode", 3);
                viewGroupProvider.activity.sendCommand(objectNodeNewObjectNode5);
                return;
            }
            case 5: {
                ObjectNode objectNodeNewObjectNode6 = JsonUtil.newObjectNode();
                objectNodeNewObjectNode6.put("work_mode", 1);
                objectNodeNewObjectNode6.put("hw_temp_set", 26);
                objectNodeNewObjectNode6.put("fan_mode", 0);
                viewGroupProvider.activity.sendCommand(objectNodeNewObjectNode6);
                return;
            }
            case 6: {
                ObjectNode objectNodeNewObjectNode7 = JsonUtil.newObjectNode();
                objectNodeNewObjectNode7.put("work_mode", 1);
                objectNodeNewObjectNode7.put("hw_temp_set", 24);
                objectNodeNewObjectNode7.put("fan_mode", 0);
                viewGroupProvider.activity.sendCommand(objectNodeNewObjectNode7);
                return;
            }
            // Reached by preset 7 and by any value outside 0 to 6, including negatives; it sends
            // the same three values as preset 5.
            default: {
                ObjectNode objectNodeNewObjectNode8 = JsonUtil.newObjectNode();
                objectNodeNewObjectNode8.put("work_mode", 1);
                objectNodeNewObjectNode8.put("hw_temp_set", 26);
                objectNodeNewObjectNode8.put("fan_mode", 0);
                viewGroupProvider.activity.sendCommand(objectNodeNewObjectNode8);
                return;
            }
        }
    }
}
