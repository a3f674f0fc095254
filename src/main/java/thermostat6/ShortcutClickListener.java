/*
 * Handles taps on the shortcut preset buttons of a bottom sheet. It builds a JSON command with
 * "mode", "temp_set" and "fan_speed" from the preset index and from whether the sheet uses the
 * winter layout. It sends the command through the owning binder's activity and then dismisses the
 * sheet. `ShortcutViewBinder` creates one instance per button and passes the inflated layout id
 * and the shared dialog.
 */
package thermostat6;

import android.view.View;

import app.dialog.TransparentBottomSheetDialog;
import app.util.JsonUtil;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.neutral.R;

/**
 * 底部弹窗快捷模式按钮的点击事件
 * 0 -> buttonShortCutStrong
 * 1 -> buttonShortCutChild
 * 2 -> buttonShortCutConform
 * 3 -> buttonShortCutSleep
 */
public final class ShortcutClickListener implements View.OnClickListener {
    /**
     * Indexes 0, 1 and 2 have their own branches; 3 and any other value take the default branch.
     */
    public final int presetIndex;
    public final ShortcutViewBinder owner;
    /**
     * This holds a layout resource id, not a device mode. It is compared only against the winter
     * layout to choose the parameter set.
     */
    public final int mode;
    public final TransparentBottomSheetDialog dialog;

    public ShortcutClickListener(ShortcutViewBinder owner, int mode, TransparentBottomSheetDialog dialog, int presetIndex) {
        this.presetIndex = presetIndex;
        this.owner = owner;
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ShortcutViewBinder shortcut = owner;
        int layoutId = mode;
        TransparentBottomSheetDialog sheet = dialog;
        // The values sent, as winter versus any other layout, are: index 0 gives 28 or 16 at fan
        // speed 3; index 1 gives 22 or 26 at fan speed 1; index 2 gives 24 in both at fan speed 0;
        // the default gives 20 or 26 at fan speed 0.
        switch (presetIndex) {
            case 0: {
                ObjectNode params = JsonUtil.newObjectNode();
                if (layoutId == R.layout.view_thermostat_fast_mode_winter) {
                    // The winter layout always sends mode 0 and every other layout sends mode 1,
                    // whatever the preset.
                    params.put("mode", 0);
                    params.put("temp_set", 28);
                    params.put("fan_speed", 3);
                } else {
                    params.put("mode", 1);
                    params.put("temp_set", 16);
                    params.put("fan_speed", 3);
                }
                // The command is sent before the sheet is dismissed, and each branch returns right
                // after, so one tap sends one command and closes the sheet.
                shortcut.activity.sendCommand(params);
                sheet.dismiss();
                return;
            }
            case 1: {
                ObjectNode params = JsonUtil.newObjectNode();
                if (layoutId == R.layout.view_thermostat_fast_mode_winter) {
                    params.put("mode", 0);
                    params.put("temp_set", 22);
                    params.put("fan_speed", 1);
                } else {
                    params.put("mode", 1);
                    params.put("temp_set", 26);
                    params.put("fan_speed", 1);
                }
                shortcut.activity.sendCommand(params);
                sheet.dismiss();
                return;
            }
            case 2: {
                ObjectNode params = JsonUtil.newObjectNode();
                if (layoutId == R.layout.view_thermostat_fast_mode_winter) {
                    params.put("mode", 0);
                    params.put("temp_set", 24);
                    params.put("fan_speed", 0);
                } else {
                    params.put("mode", 1);
                    params.put("temp_set", 24);
                    params.put("fan_speed", 0);
                }
                shortcut.activity.sendCommand(params);
                sheet.dismiss();
                return;
            }
            default: {
                ObjectNode params = JsonUtil.newObjectNode();
                if (layoutId == R.layout.view_thermostat_fast_mode_winter) {
                    params.put("mode", 0);
                    params.put("temp_set", 20);
                    params.put("fan_speed", 0);
                } else {
                    params.put("mode", 1);
                    params.put("temp_set", 26);
                    params.put("fan_speed", 0);
                }
                shortcut.activity.sendCommand(params);
                sheet.dismiss();
                return;
            }
        }
    }
}
