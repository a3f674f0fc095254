/*
 * Handles taps on buttons placed in a bottom sheet; kind chooses the action, and every branch
 * dismisses the sheet given at construction afterwards. Kinds 0 to 6 open settings, statistics,
 * heat-timer data, a delay picker, the timer, high-order mode or the parameter screen. Kinds 7 to
 * 11 send a quick-mode shortcut, and the default branch sends the activity's lastSendTime as the
 * shutdown delay. The delay picker and its OK button share lastSendTime, and the parameter screen
 * is started through activity.launcher so its result comes back.
 */
package thermostat8;

import app.binding.NumberPickerDialogBinding;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.ActivityDeviceEnvironmentalDataStatistics;
import com.fenmedex.app.device.ActivityDeviceParamSetting;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderMode;
import com.fenmedex.app.device.thermostat.kp01c1630.ActivityDeviceThermostatKP01C1630;
import com.fenmedex.app.device.thermostat.kp01c1630.ActivityDeviceThermostatKP01C1630HeatTimerData;

import app.dialog.TransparentBottomSheetDialog;

import app.json.DeviceUtils;

import app.listeners.DelayFormatter;

import app.thermostat.param.DialogDismissListener;

import java.io.Serializable;

import app.device.mapping.TimerPickerChangeListener;

import app.util.JsonUtil;
import app.util.ViewUtils;

public final class ThermostatDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final ActivityDeviceThermostatKP01C1630 activity;
    /**
     * The sheet dismissed at the end of every branch.
     */
    public final TransparentBottomSheetDialog dialog;

    public ThermostatDialogClickListener(ActivityDeviceThermostatKP01C1630 activity, TransparentBottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        final ActivityDeviceThermostatKP01C1630 activity = this.activity;
        final TransparentBottomSheetDialog dialog = this.dialog;
        switch (kind) {
            case 0:
                activity.showDeviceSettings();
                dialog.dismiss();
                break;
            case 1:
            {
                // Opens environmental statistics with all four sensor flags and the data
                // introduction turned on.
                Intent intent = new Intent(activity, ActivityDeviceEnvironmentalDataStatistics.class);
                intent.putExtra("device", activity.device);
                intent.putExtra("support_tvoc", true);
                intent.putExtra("support_temp", true);
                intent.putExtra("support_hum", true);
                intent.putExtra("support_co2", true);
                intent.putExtra("show_tvoc_data_introduction", true);
                activity.startActivity(intent);
                dialog.dismiss();
                break;
            }
            case 2:
            {
                Intent intent = new Intent(activity, ActivityDeviceThermostatKP01C1630HeatTimerData.class);
                intent.putExtra("device", activity.device);
                activity.startActivity(intent);
                dialog.dismiss();
                break;
            }
            case 3:
            {
                NumberPickerDialogBinding bind = NumberPickerDialogBinding.inflate(LayoutInflater.from(activity));
                TransparentBottomSheetDialog dial = new TransparentBottomSheetDialog(activity);
                dial.setContentView(bind.root);
                dial.show();
                // The OK button (default branch) sends lastSendTime as delay_shutdown. Resetting
                // it here keeps the new picker, which starts at 0, from inheriting a value from an
                // earlier one.
                activity.lastSendTime = 0L;
                bind.tipsText.setVisibility(View.VISIBLE);
                // Setup delay picker
                NumberPicker picker = bind.numberPicker;
                // The range is 0 to 8. Blocking descendant focus keeps the picker's text field
                // from taking focus and raising the keyboard, so values change only by scrolling.
                picker.setMinValue(0);
                picker.setMaxValue(8);
                picker.setValue(0);
                picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                ViewUtils.removeFilters(picker);
                DelayFormatter fmt = new DelayFormatter(activity, 18);
                picker.setFormatter(fmt);
                TimerPickerChangeListener changeListener = new TimerPickerChangeListener(activity, bind, 9);
                picker.setOnValueChangedListener(changeListener);
                DialogDismissListener closeListener = new DialogDismissListener(dial, 6);
                bind.closeButton.setOnClickListener(closeListener);
                // Kind 12 has no case of its own, so it falls to the default branch, which sends
                // the delay and dismisses the picker sheet.
                ThermostatDialogClickListener okListener = new ThermostatDialogClickListener(activity, dial, 12);
                bind.okButton.setOnClickListener(okListener);
                // Dismisses the sheet that held this button, not the picker just shown.
                dialog.dismiss();
                break;
            }
            case 4:
                activity.openTimer();
                dialog.dismiss();
                break;
            case 5:
            {
                Intent intent = new Intent();
                intent.setClass(activity, ActivityDeviceThermostatHighOrderMode.class);
                intent.putExtra("device", activity.device);
                // temp_max is fixed at 35, the same ceiling the plus button uses, while temp_min
                // comes from the current tempMinState.
                intent.putExtra("temp_min", (Serializable) activity.tempMinState.getValue());
                intent.putExtra("temp_max", 35);
                activity.startActivity(intent);
                dialog.dismiss();
                break;
            }
            case 6:
            {
                // Packs adj and tolr into a two-element JSON array passed as a string, e.g. adj 2
                // and tolr 1 give "[2,1]"; missing values become 0.
                // ThermostatActionHandler.onActivityResult unpacks it again.
                ArrayNode bgCfg = JsonUtil.newArrayNode();
                JsonNode adjNode = activity.status.path("adj");
                bgCfg.add(adjNode.asInt(0));
                JsonNode tolrNode = activity.status.path("tolr");
                bgCfg.add(tolrNode.asInt(0));
                Intent intent = new Intent(activity, ActivityDeviceParamSetting.class);
                intent.putExtra("device", activity.device);
                intent.putExtra("bg_cfg", bgCfg.toString());
                // The status field sleep_cl_t is passed under the extra name sleep_timer, with 0
                // as its fallback.
                DeviceUtils.putIntExtraDefault(activity.status, "sleep_cl_t", 0, intent, "sleep_timer");
                JsonNode isXyDevB = activity.status.path("is_XY_devB");
                boolean isXyDevBBool = isXyDevB.asBoolean(false);
                // The backlight times and temp_always_show are passed only when is_XY_devB is
                // false or missing.
                if (!isXyDevBBool) {
                    DeviceUtils.putIntExtraDefault(activity.status, "bl_on", 0, intent, "bl_on");
                    DeviceUtils.putIntExtraDefault(activity.status, "bl_off", 0, intent, "bl_off");
                    DeviceUtils.putBooleanExtra(activity.status, "temp_always_show", false, intent, "temp_always_show");
                }
                // Only the presence of temp_set_min is checked; the value passed is
                // tempMinState's, not the raw status field.
                if (activity.status.has("temp_set_min")) {
                    intent.putExtra("temp_set_min", (Serializable) activity.tempMinState.getValue());
                }
                // Each kj_mode_temp_* extra is added only when the status carries that field, so a
                // missing field adds no extra rather than a 0.
                if (activity.status.has("kj_mode_temp_SM")) {
                    DeviceUtils.putIntExtraDefault(activity.status, "kj_mode_temp_SM", 0, intent, "kj_mode_temp_SM");
                }
                if (activity.status.has("kj_mode_temp_ET")) {
                    DeviceUtils.putIntExtraDefault(activity.status, "kj_mode_temp_ET", 0, intent, "kj_mode_temp_ET");
                }
                if (activity.status.has("kj_mode_temp_SS")) {
                    DeviceUtils.putIntExtraDefault(activity.status, "kj_mode_temp_SS", 0, intent, "kj_mode_temp_SS");
                }
                if (activity.status.has("kj_mode_temp_QL")) {
                    DeviceUtils.putIntExtraDefault(activity.status, "kj_mode_temp_QL", 0, intent, "kj_mode_temp_QL");
                }
                if (activity.status.has("kj_mode_temp_LJ")) {
                    DeviceUtils.putIntExtraDefault(activity.status, "kj_mode_temp_LJ", 0, intent, "kj_mode_temp_LJ");
                }
                JsonNode isXyDevB2 = activity.status.path("is_XY_devB");
                boolean isXyDevB2Bool = isXyDevB2.asBoolean(false);
                // When is_XY_devB is true, mcu_relay_work is forwarded if present, with 2 as its
                // fallback.
                if (isXyDevB2Bool) {
                    if (activity.status.has("mcu_relay_work")) {
                        DeviceUtils.putIntExtraDefault(activity.status, "mcu_relay_work", 2, intent, "mcu_relay_work");
                    }
                }
                // Started through activity.launcher instead of startActivity, so the screen's
                // result is delivered back.
                activity.launcher.launch(intent);
                dialog.dismiss();
                break;
            }
            case 7:
            {
                // Kinds 7 to 11 are the quick-mode buttons; each sends one shortcut code through
                // confirmThenSend.
                ObjectNode req_leave_home = JsonUtil.newObjectNode().put("shortcut", 5);
                activity.confirmThenSend(req_leave_home);
                dialog.dismiss();
                break;
            }
            case 8:
            {
                ObjectNode req_sleep = JsonUtil.newObjectNode().put("shortcut", 1);
                activity.confirmThenSend(req_sleep);
                dialog.dismiss();
                break;
            }
            case 9:
            {
                ObjectNode req_child = JsonUtil.newObjectNode().put("shortcut", 2);
                activity.confirmThenSend(req_child);
                dialog.dismiss();
                break;
            }
            case 10:
            {
                ObjectNode req_comfortable = JsonUtil.newObjectNode().put("shortcut", 3);
                activity.confirmThenSend(req_comfortable);
                dialog.dismiss();
                break;
            }
            case 11:
            {
                ObjectNode req_strong = JsonUtil.newObjectNode().put("shortcut", 4);
                activity.confirmThenSend(req_strong);
                dialog.dismiss();
                break;
            }
            default:
            {
                // The delay picker's OK button (kind 12) and any other unmatched kind: sends
                // lastSendTime as delay_shutdown directly, without confirmation.
                ObjectNode req_delay = JsonUtil.newObjectNode().put("delay_shutdown", activity.lastSendTime);
                activity.sendCommand(req_delay);
                dialog.dismiss();
                break;
            }
        }
    }
}
