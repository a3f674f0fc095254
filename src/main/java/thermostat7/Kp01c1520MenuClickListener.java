/*
 * Runs one menu or preset action per action code, then dismisses the bottom sheet the instance was
 * built with. Some codes open other screens with device and status data in the intent extras. One
 * opens a delay picker whose OK button is another instance of this class, and the rest send a
 * control JSON through the activity. The picker and its OK action share the activity's lastUpdate
 * field: opening the picker resets it to 0, TimerPickerChangeListener is given the activity, and
 * OK sends lastUpdate as delay_shutdown.
 */
package thermostat7;

import app.binding.NumberPickerDialogBinding;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.fenmedex.app.device.ActivityDeviceEnvironmentalDataStatistics;
import com.fenmedex.app.device.ActivityDeviceParamSetting;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderMode;
import com.fenmedex.app.device.thermostat.kp01c1520.KP01C1520Activity;

import app.device.mapping.TimerPickerChangeListener;
import app.dialog.TransparentBottomSheetDialog;
import app.json.DeviceUtils;
import app.listeners.DelayFormatter;
import app.thermostat.param.DialogDismissListener;
import app.ui.CommonUtils;
import app.util.JsonUtil;
import app.util.ViewUtils;

import java.io.Serializable;

public final class Kp01c1520MenuClickListener implements View.OnClickListener {

    public final int action;

    public final KP01C1520Activity activity;

    public final TransparentBottomSheetDialog dialog;

    public Kp01c1520MenuClickListener(KP01C1520Activity kP01C1520Activity, TransparentBottomSheetDialog dialog, int action) {
        this.action = action;
        this.activity = kP01C1520Activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        KP01C1520Activity kP01C1520Activity = this.activity;
        TransparentBottomSheetDialog dialog = this.dialog;
        int DEFAULT_ZERO = 0;
        switch (this.action) {
            case 0: {
                DEFAULT_ZERO = KP01C1520Activity.DEFAULT_ZERO;
                kP01C1520Activity.openDeviceInfo();
                dialog.dismiss();
                return;
            }
            case 1: {
                DEFAULT_ZERO = KP01C1520Activity.DEFAULT_ZERO;
                kP01C1520Activity.getClass();
                Intent intent = new Intent(kP01C1520Activity, ActivityDeviceEnvironmentalDataStatistics.class);
                intent.putExtra("device", kP01C1520Activity.device);
                intent.putExtra("support_temp", true);
                kP01C1520Activity.startActivity(intent);
                dialog.dismiss();
                return;
            }
            case 2: {
                DEFAULT_ZERO = KP01C1520Activity.DEFAULT_ZERO;
                kP01C1520Activity.getClass();
                NumberPickerDialogBinding inflate = NumberPickerDialogBinding.inflate(LayoutInflater.from(kP01C1520Activity));
                NumberPicker picker = inflate.numberPicker;
                // The picker runs from index 0 (NumberPicker's default minimum) to 6. Each index
                // is shown through DelayFormatter mode 16, and the picker starts at 0.
                picker.setMaxValue(6);
                // Blocking descendant focus keeps the picker's text field from taking focus for
                // typing.
                picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                ViewUtils.removeFilters(picker);
                picker.setFormatter(new DelayFormatter(kP01C1520Activity, 16));
                picker.setValue(0);
                inflate.actionText.setText("");
                // Reset before the picker opens, so pressing OK without scrolling sends
                // delay_shutdown 0.
                kP01C1520Activity.lastUpdate = 0L;
                picker.setOnValueChangedListener(new TimerPickerChangeListener(kP01C1520Activity, inflate, 7));
                TransparentBottomSheetDialog pickerDialog = new TransparentBottomSheetDialog(kP01C1520Activity);
                pickerDialog.setContentView((View) inflate.root);
                pickerDialog.show();
                DialogDismissListener closeListener = new DialogDismissListener(pickerDialog, 3);
                inflate.closeButton.setOnClickListener(closeListener);
                // OK is an action-6 instance bound to pickerDialog, so it dismisses the picker,
                // not the menu sheet; the menu sheet is closed just below.
                Kp01c1520MenuClickListener okListener = new Kp01c1520MenuClickListener(kP01C1520Activity, pickerDialog, 6);
                inflate.okButton.setOnClickListener(okListener);
                dialog.dismiss();
                return;
            }
            case 3: {
                DEFAULT_ZERO = KP01C1520Activity.DEFAULT_ZERO;
                kP01C1520Activity.getClass();
                Intent intent = new Intent(kP01C1520Activity, ActivityDeviceParamSetting.class);
                // Copies current status values into extras; sleep_cl_t is passed under the name
                // sleep_timer.
                CommonUtils.putNodeExtra(kP01C1520Activity.status, "bg_cfg", intent, "bg_cfg");
                DeviceUtils.putIntExtraDefault(kP01C1520Activity.status, "bl_on", 0, intent, "bl_on");
                DeviceUtils.putIntExtraDefault(kP01C1520Activity.status, "bl_off", 0, intent, "bl_off");
                DeviceUtils.putIntExtraDefault(kP01C1520Activity.status, "sleep_cl_t", 0, intent, "sleep_timer");
                DeviceUtils.putBooleanExtra(kP01C1520Activity.status, "temp_always_show", false, intent, "temp_always_show");
                intent.putExtra("device", kP01C1520Activity.device);
                // The keys below are added only when status contains them. temp_set_min is the one
                // exception to copying: its value comes from the tempMin subject, not from status.
                if (kP01C1520Activity.status.has("adj_f")) {
                    DeviceUtils.putIntExtraDefault(kP01C1520Activity.status, "adj_f", 0, intent, "adj_f");
                }

                if (kP01C1520Activity.status.has("tolr_f")) {
                    DeviceUtils.putIntExtraDefault(kP01C1520Activity.status, "tolr_f", 0, intent, "tolr_f");
                }

                if (kP01C1520Activity.status.has("temp_set_f")) {
                    DeviceUtils.putIntExtraDefault(kP01C1520Activity.status, "temp_set_f", 0, intent, "temp_set_f");
                }
                if (kP01C1520Activity.status.has("temp_set_min")) {
                    intent.putExtra("temp_set_min", (Serializable) kP01C1520Activity.tempMin.getValue());
                }

                // Started through resultLauncher rather than startActivity, so the screen's result
                // reaches the launcher's registered callback.
                kP01C1520Activity.resultLauncher.launch(intent);
                dialog.dismiss();
                return;
            }
            case 4: {
                DEFAULT_ZERO = KP01C1520Activity.DEFAULT_ZERO;
                kP01C1520Activity.openTimerSettings();
                dialog.dismiss();
                return;
            }
            case 5: {
                DEFAULT_ZERO = KP01C1520Activity.DEFAULT_ZERO;
                kP01C1520Activity.getClass();
                Intent intent = new Intent(kP01C1520Activity, ActivityDeviceThermostatHighOrderMode.class);
                intent.putExtra("device", kP01C1520Activity.device);
                // Passes the current tempMin and a fixed 35, the same cap the step-up controls
                // use.
                intent.putExtra("temp_min", (Serializable) kP01C1520Activity.tempMin.getValue());
                intent.putExtra("temp_max", 35);
                kP01C1520Activity.startActivity(intent);
                dialog.dismiss();
                return;
            }
            case 6: {
                DEFAULT_ZERO = KP01C1520Activity.DEFAULT_ZERO;
                kP01C1520Activity.getClass();
                // lastUpdate is sent as it stands at the moment OK is clicked.
                kP01C1520Activity.sendControl(JsonUtil.newObjectNode().put("delay_shutdown", kP01C1520Activity.lastUpdate));
                dialog.dismiss();
                return;
            }
            // Presets: action 7 sends hw_temp_set 20 with shortcut 3, 8 sends 22 with 2, 9 sends
            // 24 with 4, and any other code sends 26 with 5.
            case 7: {
                DEFAULT_ZERO = KP01C1520Activity.DEFAULT_ZERO;
                kP01C1520Activity.getClass();
                kP01C1520Activity.sendControl(JsonUtil.newObjectNode().put("hw_temp_set", 20).put("shortcut", 3));
                dialog.dismiss();
                return;
            }
            case 8: {
                DEFAULT_ZERO = KP01C1520Activity.DEFAULT_ZERO;
                kP01C1520Activity.getClass();
                kP01C1520Activity.sendControl(JsonUtil.newObjectNode().put("hw_temp_set", 22).put("shortcut", 2));
                dialog.dismiss();
                return;
            }
            case 9: {
                DEFAULT_ZERO = KP01C1520Activity.DEFAULT_ZERO;
                kP01C1520Activity.getClass();
                kP01C1520Activity.sendControl(JsonUtil.newObjectNode().put("hw_temp_set", 24).put("shortcut", 4));
                dialog.dismiss();
                return;
            }
            // Every code not matched above, 10 and higher included, sends the hw_temp_set 26,
            // shortcut 5 preset.
            default: {
                DEFAULT_ZERO = KP01C1520Activity.DEFAULT_ZERO;
                kP01C1520Activity.getClass();
                kP01C1520Activity.sendControl(JsonUtil.newObjectNode().put("hw_temp_set", 26).put("shortcut", 5));
                dialog.dismiss();
            }
        }
    }

}
