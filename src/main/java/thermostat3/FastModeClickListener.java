/*
 * Sends one fast mode preset to the thermostat when a banner button is tapped, then closes the
 * sheet. The action code picks the preset and the page's layout id picks its variant. On the
 * winter layout every preset sends work_mode 4. The summer variant sends work_mode 1, except leave
 * home, which sends only k_close. Parameters go out through the activity held by the adapter, and
 * dismissing the shared dialog ends the flow that ControlClickListener opened.
 */
package thermostat3;

import android.view.View;

import app.dialog.TransparentBottomSheetDialog;
import app.util.JsonUtil;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.thermostat.t5.kp1c3.ActivityDeviceThermostatKP1C3;
import com.fenmedex.neutral.R;

public final class FastModeClickListener implements View.OnClickListener {
    // 0 sleep, 1 leave home, 2 comfortable, anything else energy save
    public final int action;
    public final FastModeBannerAdapter adapter;
    public final TransparentBottomSheetDialog dialog;
    /**
     * Only equality with the winter layout id is tested, so any other id, including an unexpected
     * one, gets the summer values.
     */
    public final int layoutId;

    public FastModeClickListener(FastModeBannerAdapter fastModeBannerAdapter, int layoutId, TransparentBottomSheetDialog transparentBottomSheetDialog, int action) {
        this.action = action;
        this.adapter = fastModeBannerAdapter;
        this.layoutId = layoutId;
        this.dialog = transparentBottomSheetDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        TransparentBottomSheetDialog transparentBottomSheetDialog = this.dialog;
        int i2 = this.layoutId;
        FastModeBannerAdapter fastModeBannerAdapter = this.adapter;
        switch (i) {
            case 0:
                fastModeBannerAdapter.getClass();
                ObjectNode newObjectNode = JsonUtil.newObjectNode();
                // Winter sleep sends work_mode 4, set temperature 18 and fan_mode 1. Summer sleep
                // sends work_mode 1 at 26 with the same fan mode.
                if (i2 == R.layout.view_thermostat_set_fast_mode_winter) {
                    newObjectNode.put("work_mode", 4);
                    newObjectNode.put("hw_temp_set", 18);
                    newObjectNode.put("fan_mode", 1);
                } else {
                    newObjectNode.put("work_mode", 1);
                    newObjectNode.put("hw_temp_set", 26);
                    newObjectNode.put("fan_mode", 1);
                }
                int i3 = ActivityDeviceThermostatKP1C3.DEFAULT_VALUE;
                fastModeBannerAdapter.activity.sendParams(newObjectNode);
                // The sheet is dismissed only after sendParams returns.
                transparentBottomSheetDialog.dismiss();
                return;
            case 1:
                fastModeBannerAdapter.getClass();
                ObjectNode newObjectNode2 = JsonUtil.newObjectNode();
                // Winter leave home keeps work_mode 4 but drops the set temperature to 5. The
                // summer node holds only k_close true, with no mode, temperature or fan value.
                if (i2 == R.layout.view_thermostat_set_fast_mode_winter) {
                    newObjectNode2.put("work_mode", 4);
                    newObjectNode2.put("hw_temp_set", 5);
                    newObjectNode2.put("fan_mode", 1);
                } else {
                    newObjectNode2.put("k_close", true);
                }
                int i4 = ActivityDeviceThermostatKP1C3.DEFAULT_VALUE;
                fastModeBannerAdapter.activity.sendParams(newObjectNode2);
                transparentBottomSheetDialog.dismiss();
                return;
            case 2:
                fastModeBannerAdapter.getClass();
                ObjectNode newObjectNode3 = JsonUtil.newObjectNode();
                // Comfortable uses 24 and fan_mode 0 in both variants; only work_mode differs.
                if (i2 == R.layout.view_thermostat_set_fast_mode_winter) {
                    newObjectNode3.put("work_mode", 4);
                    newObjectNode3.put("hw_temp_set", 24);
                    newObjectNode3.put("fan_mode", 0);
                } else {
                    newObjectNode3.put("work_mode", 1);
                    newObjectNode3.put("hw_temp_set", 24);
                    newObjectNode3.put("fan_mode", 0);
                }
                int i5 = ActivityDeviceThermostatKP1C3.DEFAULT_VALUE;
                fastModeBannerAdapter.activity.sendParams(newObjectNode3);
                transparentBottomSheetDialog.dismiss();
                return;
            default:
                fastModeBannerAdapter.getClass();
                ObjectNode newObjectNode4 = JsonUtil.newObjectNode();
                // Energy save sets 20 in winter and 26 in summer, both with fan_mode 0.
                if (i2 == R.layout.view_thermostat_set_fast_mode_winter) {
                    newObjectNode4.put("work_mode", 4);
                    newObjectNode4.put("hw_temp_set", 20);
                    newObjectNode4.put("fan_mode", 0);
                } else {
                    newObjectNode4.put("work_mode", 1);
                    newObjectNode4.put("hw_temp_set", 26);
                    newObjectNode4.put("fan_mode", 0);
                }
                int i6 = ActivityDeviceThermostatKP1C3.DEFAULT_VALUE;
                fastModeBannerAdapter.activity.sendParams(newObjectNode4);
                transparentBottomSheetDialog.dismiss();
                return;
        }
    }
}
