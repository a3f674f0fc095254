/*
 * Handles the preset buttons on the quick-mode pages. Each index builds a fresh JSON command with
 * fixed work_mode and hw_temp_set values. It hands the command to the activity, reached through
 * the pager adapter, and then dismisses the sheet the buttons sit on. FastModePagerAdapter fixes
 * the index when it wires a button, so each button always sends the same preset.
 */
package app.device.thermostat;

import android.view.View;

import com.fasterxml.jackson.databind.node.ObjectNode;

import app.dialog.TransparentBottomSheetDialog;
import app.util.JsonUtil;

public final class FastModeClickListener implements View.OnClickListener {
    public final FastModePagerAdapter adapter;
    public final TransparentBottomSheetDialog dialog;
    /**
     * FastModePagerAdapter chooses this value: 0 to 3 for the winter layout's buttons, 4 to 7 for
     * the other layout's.
     */
    public final int caseIndex;

    public FastModeClickListener(FastModePagerAdapter adapter, TransparentBottomSheetDialog dialog, int caseIndex) {
        this.caseIndex = caseIndex;
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (this.caseIndex) {
            // Indices 0 to 3 all use work_mode 3 and set no fan_mode; only the target value
            // differs, with 18, 15, 24 and 20 in that order.
            case 0:
                ObjectNode reqData = JsonUtil.newObjectNode();
                reqData.put("work_mode", 3);
                reqData.put("hw_temp_set", 18);
                this.adapter.activity.sendCommand(reqData);
                // The sheet is closed only after the command has been handed to the activity.
                dialog.dismiss();
                return;
            case 1:
                ObjectNode reqData2 = JsonUtil.newObjectNode();
                reqData2.put("work_mode", 3);
                reqData2.put("hw_temp_set", 15);
                this.adapter.activity.sendCommand(reqData2);
                dialog.dismiss();
                return;
            case 2:
                ObjectNode reqData3 = JsonUtil.newObjectNode();
                reqData3.put("work_mode", 3);
                reqData3.put("hw_temp_set", 24);
                this.adapter.activity.sendCommand(reqData3);
                dialog.dismiss();
                return;
            case 3:
                ObjectNode reqData4 = JsonUtil.newObjectNode();
                reqData4.put("work_mode", 3);
                reqData4.put("hw_temp_set", 20);
                this.adapter.activity.sendCommand(reqData4);
                dialog.dismiss();
                return;
            // Indices 4 to 7 use work_mode 1 and also send fan_mode, which is 3 for index 4 and 0
            // for the rest.
            case 4:
                ObjectNode reqData5 = JsonUtil.newObjectNode();
                reqData5.put("work_mode", 1);
                reqData5.put("hw_temp_set", 16);
                reqData5.put("fan_mode", 3);
                this.adapter.activity.sendCommand(reqData5);
                dialog.dismiss();
                return;
            case 5:
                ObjectNode reqData6 = JsonUtil.newObjectNode();
                reqData6.put("work_mode", 1);
                reqData6.put("hw_temp_set", 26);
                reqData6.put("fan_mode", 0);
                this.adapter.activity.sendCommand(reqData6);
                dialog.dismiss();
                return;
            case 6:
                ObjectNode reqData7 = JsonUtil.newObjectNode();
                reqData7.put("work_mode", 1);
                reqData7.put("hw_temp_set", 24);
                reqData7.put("fan_mode", 0);
                this.adapter.activity.sendCommand(reqData7);
                dialog.dismiss();
                return;
            // Index 7 and any index outside 0 to 6 reach this branch, which sends the same values
            // as index 5.
            default:
                ObjectNode reqData8 = JsonUtil.newObjectNode();
                reqData8.put("work_mode", 1);
                reqData8.put("hw_temp_set", 26);
                reqData8.put("fan_mode", 0);
                this.adapter.activity.sendCommand(reqData8);
                dialog.dismiss();
        }
    }
}
