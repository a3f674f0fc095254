/*
 * Dispatches the fresh-air device's bottom-sheet menu by the action code fixed at construction.
 * Some codes open other device screens with extras read from the activity's status JSON, others
 * send a command through sendCommand. Code 4 builds a second dialog whose OK button gets a new
 * listener of this class with code 12. Every branch dismisses the dialog it was given. The
 * activity state shared across branches is status, device and delayShutdown, which code 4 resets
 * and the default branch sends.
 */
package app.melnonor.handlers;

import app.binding.NumberPickerDialogBinding;
import app.boiler.linkage.DismissDialogListener;
import app.dialog.TransparentBottomSheetDialog;
import app.json.DeviceUtils;
import app.scene.listener.SwitchFormatter;
import app.scene.listener.TimePickerValueListener;
import app.util.JsonUtil;
import app.util.ViewUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.NumberPicker;

import com.fenmedex.app.activity.SimpleContainerActivity;
import com.fenmedex.app.device.melnoNorSystem.ActivityDeviceMelnoNorSystemStrainer;
import com.fenmedex.app.device.melnoNorSystem.k01c0500.ActivityDeviceMelnoNorSystemK01C0500Sensor;
import com.fenmedex.app.device.melnoNorSystem.kp01c1530.ActivityDeviceMelnoNorSystemKP01C1530;
import com.fenmedex.app.device.melnoNorSystem.kp01c1530.ActivityDeviceMelnoNorSystemKP01C1530ModeConfig;
import com.fenmedex.app.device.melnoNorSystem.kp01c1530.ActivityDeviceMelnoNorSystemKP01C1530ParamSet;
import com.fenmedex.neutral.R;

/**
 * MelnoNorMenuClickListener - Menu actions for fresh air system
 */
public final class MelnoNorMenuClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; values 0 to 11 have their own cases, and any other value,
     * such as 12, sends delay_shutdown.
     */
    public final int action;
    public final ActivityDeviceMelnoNorSystemKP01C1530 activity;
    /**
     * The dialog dismissed after the action; for code 12 it is the time-picker dialog, not the
     * menu.
     */
    public final TransparentBottomSheetDialog dialog;

    public MelnoNorMenuClickListener(ActivityDeviceMelnoNorSystemKP01C1530 activity,
                                      TransparentBottomSheetDialog dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        final ActivityDeviceMelnoNorSystemKP01C1530 act = activity;
        final TransparentBottomSheetDialog d = dialog;
        switch (action) {
            case 0: {
                    act.performMenuAction();
                    d.dismiss();
                } return;
            case 1: {
                    Intent intent = new Intent();
                    intent.setClass(act, ActivityDeviceMelnoNorSystemKP01C1530ParamSet.class);
                    intent.putExtra("device", act.device);
                    // Each call names the status field, a default of 0 and the extra key, which
                    // here matches the field name.
                    DeviceUtils.putIntExtraDefault(act.status, "xf_mode", 0, intent, "xf_mode");
                    DeviceUtils.putIntExtraDefault(act.status, "bl_on", 0, intent, "bl_on");
                    DeviceUtils.putIntExtraDefault(act.status, "bl_off", 0, intent, "bl_off");
                    DeviceUtils.putIntExtraDefault(act.status, "sleep_cl_t", 0, intent, "sleep_cl_t");
                    DeviceUtils.putIntExtraDefault(act.status, "main_data", 0, intent, "main_data");
                    DeviceUtils.putBooleanExtra(act.status, "temp_always_show", false, intent, "temp_always_show");
                    // adj and fan_mid_on are passed only when status contains them, so otherwise
                    // the intent carries no such extras.
                    if (act.status.has("adj")) DeviceUtils.putIntExtraDefault(act.status, "adj", 0, intent, "adj");
                    if (act.status.has("fan_mid_on")) DeviceUtils.putBooleanExtra(act.status, "fan_mid_on", false, intent, "fan_mid_on");
                    // Request code 178 identifies this launch when its result comes back to the
                    // activity; the sensor screen uses 177.
                    act.startActivityForResult(intent, 178);
                    d.dismiss();
                } return;
            case 2: {
                    Intent intent = new Intent(act, ActivityDeviceMelnoNorSystemKP01C1530ModeConfig.class);
                    intent.putExtra("device", act.device);
                    act.startActivity(intent);
                    d.dismiss();
                } return;
            case 3: {
                    Intent intent = new Intent(act, ActivityDeviceMelnoNorSystemK01C0500Sensor.class);
                    intent.putExtra("device", act.device);
                    // A missing sensor_sn is sent as an empty string.
                    intent.putExtra("sensor_sn", act.status.path("sensor_sn").asText(""));
                    act.startActivityForResult(intent, 177);
                    d.dismiss();
                } return;
            case 4: {
                    NumberPickerDialogBinding numberPickerBinding = NumberPickerDialogBinding.inflate(LayoutInflater.from(act));
                    TransparentBottomSheetDialog dialogTime = new TransparentBottomSheetDialog(act);
                    dialogTime.setContentView(numberPickerBinding.getRoot());
                    dialogTime.show();
                    // The delay is reset to 0 each time the picker opens, so pressing OK sends
                    // delay_shutdown 0 unless something changes it first.
                    act.delayShutdown = 0L;

                    NumberPicker numberPicker = numberPickerBinding.numberPicker;
                    // The picker offers nine positions, 0 to 8, starting at 0; their labels come
                    // from SwitchFormatter.
                    numberPicker.setMinValue(0);
                    numberPicker.setMaxValue(8);
                    numberPicker.setValue(0);
                    // FOCUS_BLOCK_DESCENDANTS stops the picker's inner text field from taking
                    // focus, so the soft keyboard does not open for it.
                    numberPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                    ViewUtils.removeFilters(numberPicker);
                    numberPicker.setFormatter(new SwitchFormatter(act, 15));
                    numberPicker.setOnValueChangedListener(new TimePickerValueListener(act, numberPickerBinding, 9));

                    // The close button only dismisses the time dialog; no command is sent.
                    DismissDialogListener dismiss = new DismissDialogListener(dialogTime, 19);
                    numberPickerBinding.closeButton.setOnClickListener(dismiss);

                    // action 12 falls to the default branch, which sends the chosen delay
                    MelnoNorMenuClickListener okClick = new MelnoNorMenuClickListener(act, dialogTime, 12);
                    numberPickerBinding.okButton.setOnClickListener(okClick);
                    // Only the menu dialog is dismissed here; the time dialog stays open until
                    // close or OK.
                    d.dismiss();
                } return;
            case 5: {
                    Intent intent = new Intent(act, ActivityDeviceMelnoNorSystemStrainer.class);
                    // LW_time values are divided by 3600 into float hours, e.g. 5400 becomes 1.5f;
                    // a missing field gives 0.0f.
                    intent.putExtra("LW_time_L", act.status.path("LW_time_L").asLong(0L) * 1.0f / 60.0f / 60.0f);
                    intent.putExtra("LW_time_M", act.status.path("LW_time_M").asLong(0L) * 1.0f / 60.0f / 60.0f);
                    intent.putExtra("LW_time_H", act.status.path("LW_time_H").asLong(0L) * 1.0f / 60.0f / 60.0f);
                    // The status field LW_stop_work is passed under the lowercase extra key
                    // lw_stop_work.
                    DeviceUtils.putBooleanExtra(act.status, "LW_stop_work", false, intent, "lw_stop_work");
                    intent.putExtra("device", act.device);
                    act.startActivity(intent);
                    d.dismiss();
                } return;
            case 6: {
                    // Here the menu is dismissed before the record screen is built, not after.
                    d.dismiss();

                    Bundle bundle = new Bundle();
                    // The fragment receives the device id under the key sn.
                    bundle.putString("sn", act.device.deviceId);

                    Intent intent = SimpleContainerActivity.createIntent(act, StrainerRecordFragment.class, bundle, act.getString(R.string.title_filter_replacement_record));
                    intent.putExtra("is_light_toolbar", true);
                    act.startActivity(intent);
                } return;
            case 7: {
                    // Codes 7 to 11 map in order to kj_mode values 0 to 4, e.g. code 9 sends
                    // {"kj_mode":2}.
                    act.sendCommand(JsonUtil.newObjectNode().put("kj_mode", 0));
                    d.dismiss();
                } return;
            case 8: {
                    act.sendCommand(JsonUtil.newObjectNode().put("kj_mode", 1));
                    d.dismiss();
                } return;
            case 9: {
                    act.sendCommand(JsonUtil.newObjectNode().put("kj_mode", 2));
                    d.dismiss();
                } return;
            case 10: {
                    act.sendCommand(JsonUtil.newObjectNode().put("kj_mode", 3));
                    d.dismiss();
                } return;
            case 11: {
                    act.sendCommand(JsonUtil.newObjectNode().put("kj_mode", 4));
                    d.dismiss();
                } return;
            default: {
                    // Sends the activity's current delayShutdown as a long; when reached from the
                    // time dialog's OK button, d is that dialog.
                    act.sendCommand(JsonUtil.newObjectNode().put("delay_shutdown", act.delayShutdown));
                    d.dismiss();
                } return;
        }
    }

}
