/*
 * Click handler for the thermostat menu and its sub-dialogs, where the action number picks which
 * item was tapped. Items 0 to 8 dismiss the dialog and then open a timer, schedule, settings
 * screen, statistics screen, relation screen or the heating-mode fragment, or build a
 * delayed-shutdown picker. Items 9 and up send a command through activity.sendParams and then
 * dismiss. The shutdown flow spans two actions: 4 builds a picker and resets activity.lastTime,
 * and its OK button is a new listener with action 9 that sends that value.
 */
package app.json;

import app.binding.NumberPickerDialogBinding;
import app.dialog.TransparentBottomSheetDialog;
import app.device.infrared.DismissDialogClick;
import app.scene.listener.SwitchFormatter;
import app.scene.listener.TimePickerValueListener;
import app.util.JsonUtil;
import app.util.ViewUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.activity.SimpleContainerActivity;
import com.fenmedex.app.device.ActivityDeviceEnvironmentalDataStatistics;
import com.fenmedex.app.device.kp1c1800.KP1C1800Activity;
import com.fenmedex.app.device.kp1c1800.KP1C1800EnergyDataStatisticsActivity;
import com.fenmedex.app.device.kp1c1800.KP1C1800ParamSetActivity;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderMode;
import com.fenmedex.neutral.R;

public final class KP1C1800MenuListener implements View.OnClickListener {
    public final int action;
    public final TransparentBottomSheetDialog dialog;
    public final KP1C1800Activity activity;

    public KP1C1800MenuListener(KP1C1800Activity activity, TransparentBottomSheetDialog dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                KP1C1800Activity activity = this.activity;
                TransparentBottomSheetDialog dialog_timer = this.dialog;
                // The menu sheet is closed before navigating, so it is not left showing when the
                // user returns.
                dialog_timer.dismiss();
                activity.openTimer();
                break;
            }
            case 1: {
                KP1C1800Activity activity = this.activity;
                TransparentBottomSheetDialog dialog_button = this.dialog;
                dialog_button.dismiss();
                Intent intent_setting = new Intent(activity, KP1C1800ParamSetActivity.class);
                // antif is always sent, as 0 when the status has no such key.
                DeviceUtils.putIntExtra(activity.status, "antif", intent_setting, "antif");
                intent_setting.putExtra("active_relay", activity.status.path("active_relay").asBoolean());
                // These optional keys are only copied when the status contains them, so an absent
                // value is left out of the Intent instead of being sent as 0.
                if (activity.status.has("rf_tolr")) {
                    DeviceUtils.putIntExtra(activity.status, "rf_tolr", intent_setting, "rf_tolr");
                }
                if (activity.status.has("rf_temp_cal")) {
                    DeviceUtils.putIntExtra(activity.status, "rf_temp_cal", intent_setting, "rf_temp_cal");
                }
                if (activity.status.has("temp_delt")) {
                    DeviceUtils.putIntExtra(activity.status, "temp_delt", intent_setting, "temp_delt");
                }
                if (activity.status.has("LD_rever")) {
                    DeviceUtils.putIntExtra(activity.status, "LD_rever", intent_setting, "LD_rever");
                }
                // Started through resultLauncher rather than startActivity, so the settings screen
                // can return a result to the activity.
                activity.resultLauncher.launch(intent_setting);
                break;
            }
            case 2: {
                KP1C1800Activity activity = this.activity;
                TransparentBottomSheetDialog dialog_mode = this.dialog;
                dialog_mode.dismiss();
                Intent intent_thermostat = new Intent(activity, ActivityDeviceThermostatHighOrderMode.class);
                intent_thermostat.putExtra("device", activity.device);
                // These bounds match the 5 to 35 range that the lite screen's temperature steps
                // are clamped to.
                intent_thermostat.putExtra("temp_min", 5);
                intent_thermostat.putExtra("temp_max", 35);
                activity.startActivity(intent_thermostat);
                break;
            }
            case 3: {
                KP1C1800Activity activity = this.activity;
                TransparentBottomSheetDialog dialog_schedule = this.dialog;
                dialog_schedule.dismiss();
                activity.openSchedule();
                break;
            }
            case 4: {
                KP1C1800Activity activity = this.activity;
                TransparentBottomSheetDialog dialog_shutdown = this.dialog;
                dialog_shutdown.dismiss();
                // A fresh sheet is built on each tap, with its own picker binding, rather than
                // reusing the menu dialog.
                NumberPickerDialogBinding binding_picker = NumberPickerDialogBinding.inflate(LayoutInflater.from(activity));
                app.dialog.TransparentBottomSheetDialog sheet_dialog = new TransparentBottomSheetDialog(activity);
                sheet_dialog.setContentView(binding_picker.root);
                sheet_dialog.show();
                NumberPicker picker_time = binding_picker.numberPicker;
                // The picker's minimum is left at its default of 0, so it offers 13 values, 0 to
                // 12, shown through the formatter.
                picker_time.setMaxValue(12);
                // Blocking descendant focus stops the picker's text field from taking focus, so
                // values are chosen by scrolling rather than typed.
                picker_time.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                ViewUtils.removeFilters(picker_time);
                picker_time.setFormatter(new SwitchFormatter(activity, 25));
                // Resetting lastTime together with the picker value at 0 means pressing OK without
                // scrolling sends a delay of 0.
                activity.lastTime = 0L;
                binding_picker.actionText.setText("");
                picker_time.setValue(0);
                picker_time.setOnValueChangedListener(new TimePickerValueListener(activity, binding_picker, 18));
                binding_picker.closeButton.setOnClickListener(new DismissDialogClick(sheet_dialog, 6));
                // The OK button gets a listener bound to this new sheet, so action 9 dismisses the
                // picker, not the already closed menu.
                binding_picker.okButton.setOnClickListener(new KP1C1800MenuListener(activity, sheet_dialog, 9));
                break;
            }
            case 5: {
                KP1C1800Activity activity = this.activity;
                TransparentBottomSheetDialog dialog_data = this.dialog;
                dialog_data.dismiss();
                Intent intent_env = new Intent(activity, ActivityDeviceEnvironmentalDataStatistics.class);
                intent_env.putExtra("device", activity.device);
                intent_env.putExtra("support_temp", true);
                intent_env.putExtra("support_hum", true);
                activity.startActivity(intent_env);
                break;
            }
            case 6: {
                KP1C1800Activity activity = this.activity;
                TransparentBottomSheetDialog dialog_energy = this.dialog;
                dialog_energy.dismiss();
                Intent intent_energy = new Intent(activity, KP1C1800EnergyDataStatisticsActivity.class);
                intent_energy.putExtra("device", activity.device);
                activity.startActivity(intent_energy);
                break;
            }
            case 7: {
                KP1C1800Activity activity = this.activity;
                TransparentBottomSheetDialog dialog_bind = this.dialog;
                dialog_bind.dismiss();
                Intent intent_bind;
                // subset_sn decides which relation screen opens; when it matches the fixed value
                // the ready screen opens, otherwise the sub-device screen.
                String subsetSn = activity.status.path("subset_sn").asText();
                Bundle bundle = new Bundle();
                bundle.putParcelable("device", activity.device);
                // An all-zero serial means no sub device is linked yet
                if (TextUtils.equals("000000000000", subsetSn)) {
                    intent_bind = SimpleContainerActivity.createIntent(activity, RelationDeviceReady1Fragment.class, bundle, activity.getString(R.string.title_device_relations));
                } else {
                    // Only the sub-device screen receives the serial, alongside the device that
                    // both branches pass.
                    bundle.putString("subset_sn", subsetSn);
                    intent_bind = SimpleContainerActivity.createIntent(activity, SubDeviceFragment.class, bundle, activity.getString(R.string.title_device_relations));
                }
                intent_bind.putExtra("is_light_toolbar", true);
                activity.startActivity(intent_bind);

                break;
            }
            case 8: {
                KP1C1800Activity activity = this.activity;
                TransparentBottomSheetDialog dialog_mode_set = this.dialog;
                dialog_mode_set.dismiss();
                Bundle bundle_mode = new Bundle();
                bundle_mode.putParcelable("device", activity.device);
                // The bundle holds the device under "device", the key HeatingModeFragment reads
                // from its arguments before it starts polling.
                Intent intent_mode = SimpleContainerActivity.createIntent(activity, HeatingModeFragment.class, bundle_mode, activity.getString(R.string.title_heating_mode));
                intent_mode.putExtra("is_light_toolbar", true);
                activity.startActivity(intent_mode);
                break;
            }
            case 9: {
                KP1C1800Activity activity = this.activity;
                TransparentBottomSheetDialog dialog_shutdown_2 = this.dialog;
                ObjectNode shutdownNode = JsonUtil.newObjectNode();
                // Sends the value the picker listener left in lastTime, then closes the picker
                // sheet.
                shutdownNode.put("delay_shutdown", activity.lastTime);
                activity.sendParams(shutdownNode);
                dialog_shutdown_2.dismiss();
                break;
            }
            case 10: {
                KP1C1800Activity activity = this.activity;
                TransparentBottomSheetDialog dialog_shortcut = this.dialog;
                // Each preset pairs a fixed temperature, sent as text, with its shortcut code: go
                // out 5, sleep 20, children 22, comfortable 24, and strong 26 for every action
                // above 13.
                activity.sendParams(JsonUtil.newObjectNode().put("temp_set", String.valueOf(5)).put("shortcut", KP1C1800Activity.FastMode.GoOut.code));
                dialog_shortcut.dismiss();
                break;
            }
            case 11: {
                KP1C1800Activity activity = this.activity;
                TransparentBottomSheetDialog dialog_sleep = this.dialog;
                activity.sendParams(JsonUtil.newObjectNode().put("temp_set", String.valueOf(20)).put("shortcut", KP1C1800Activity.FastMode.Sleep.code));
                dialog_sleep.dismiss();
                break;
            }
            case 12: {
                KP1C1800Activity activity = this.activity;
                TransparentBottomSheetDialog dialog_child = this.dialog;
                activity.sendParams(JsonUtil.newObjectNode().put("temp_set", String.valueOf(22)).put("shortcut", KP1C1800Activity.FastMode.Children.code));
                dialog_child.dismiss();
                break;
            }
            case 13: {
                KP1C1800Activity activity = this.activity;
                TransparentBottomSheetDialog dialog_comfortable = this.dialog;
                activity.sendParams(JsonUtil.newObjectNode().put("temp_set", String.valueOf(24)).put("shortcut", KP1C1800Activity.FastMode.Comfortable.code));
                dialog_comfortable.dismiss();
                break;
            }
            default: {
                KP1C1800Activity activity = this.activity;
                TransparentBottomSheetDialog dialog_strong = this.dialog;
                activity.sendParams(JsonUtil.newObjectNode().put("temp_set", String.valueOf(26)).put("shortcut", KP1C1800Activity.FastMode.Strong.code));
                dialog_strong.dismiss();
                break;
            }
        }
    }
}
