/*
 * Serves as the one click listener behind the confirm buttons of many settings, timer and rename
 * dialogs, with an integer action choosing the branch that runs. Each branch casts the four
 * untyped fields to the screen, binding, dialog and payload it expects. It then reads a number
 * picker or text field. Finally it either records the value in the screen's parameter JSON and
 * pushes it through the screen's onNext streams, sends a device command, or starts an API or
 * JSON-RPC call bound to the screen's lifetime. Text branches keep the dialog open and set an
 * error on the field when input is rejected.
 */
package app.device2;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.api.DeviceApi;
import app.binding.DialogLayoutBinding;
import app.binding.NumberPickerDialogBinding;
import app.camera.ui.DeviceActionHandler;
import app.config.TimePickerDialogBinding;
import databinding.DensityPickerBinding;
import app.dialog.TransparentBottomSheetDialog;
import app.infrared.ui.ListItem;
import app.infrared.ui.RemoteConfig;
import app.json.DeviceUtils;
import app.jsonrpc.JsonRpcClient;
import holder.PopWindowAndCrtainK11c1Binding;
import app.ui.CommonUtils;
import app.ui.TaggedDispatcher;
import app.ui.dialog.ButtonStateConsumer;
import app.util.JsonUtil;
import databinding.ActivityTimeListBinding;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.DeviceInfraredTypeBaseActivity;
import com.fenmedex.app.device.ActivityDeviceParamSetting;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredParamSetting;
import com.fenmedex.app.device.kd06p0100.KD06P0100Activity;
import com.fenmedex.app.device.plants.k11c1.ActivityDeviceWindowAndCurtainK11C1;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400;
import com.fenmedex.app.device.smartSwitch.KP04C0400LiteActivity;
import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510ParamSettingActivity;
import com.fenmedex.app.device.thermostat.t8.ActivityDeviceThermostatT8ParamSetting;
import com.fenmedex.app.fragment.DataStatisticsFragment;
import com.fenmedex.app.fragment.HomeEventHandler;
import com.fenmedex.app.fragment.PasswordChangeConsumer;
import com.fenmedex.app.fragment.SubDeviceFragment;
import com.fenmedex.app.user.AuthStore;
import com.fenmedex.app.widget.CustomHorizontalPicker;
import com.fenmedex.neutral.R;

import java.util.ArrayList;
import java.util.Locale;
import io.reactivex.rxjava3.core.Single;

public final class DialogClickHandler implements View.OnClickListener {
    /**
     * Branch selector: 0 to 10 pick a case. Any other value, including negatives, runs the default
     * sub-device rename branch.
     */
    public final int action;
    /**
     * The owning activity or fragment. Its fields are read and written, and its helpers
     * (sendCommand, getString, lifecycle binding) are called by the chosen branch.
     */
    public final Object target;
    /**
     * Role depends on action. It is usually a view binding or bottom-sheet dialog, but for action
     * 3 it is the int[] of timer values.
     */
    public final Object holder;
    /**
     * Role depends on action. For 9, 10 and the default branch it is the AlertDialog. For 3, 5 and
     * 6 it is a binding or list, and the dialog is in data.
     */
    public final Object source;
    /**
     * Payload such as the parameter key, list item, device or remote config. For actions 3, 5 and
     * 6 it is the dialog instead.
     */
    public final Object data;

    /**
     * Argument order is target, holder, source, data, action. It must match the casts in the
     * chosen branch, or onClick throws ClassCastException when the button is pressed.
     */
    public DialogClickHandler(Object target, Object holder, Object source, Object data, int action) {
        this.action = action;
        this.target = target;
        this.holder = holder;
        this.source = source;
        this.data = data;
    }

    @Override
    public final void onClick(View v) {
        // Key sent by actions 5 and 6 when the last picker entry is chosen.
        String defaultKey = "relay_delay_shutdown_all";
        // Casts happen only here at click time, so a wrong field type for an action shows up as a
        // ClassCastException on click rather than at construction.
        switch (this.action) {
            case 0: {
                final DeviceInfraredTypeBaseActivity a = (DeviceInfraredTypeBaseActivity) this.target;
                final ActivityTimeListBinding binding = (ActivityTimeListBinding) this.holder;
                final AlertDialog dialog = (AlertDialog) this.source;
                final ListItem learn = (ListItem) this.data;
                int ir_type = DeviceInfraredTypeBaseActivity.DEFAULT_CODE;

                // Trimmed first, so a description of only spaces counts as empty and is rejected.
                String description = DeviceUtils.getTrimmedText((EditText) binding.editText);
                // Returning before dismiss leaves the dialog open with the error shown, so the
                // user can correct the text.
                if (TextUtils.isEmpty(description)) {
                    EditText input = (EditText) binding.editText;
                    input.setError(a.getString(R.string.msg_error_cannot_be_empty));
                    input.requestFocus();
                    return;
                }
                // The dialog closes before the request is sent, so any outcome of the call is
                // reported through the consumers, not the dialog.
                dialog.dismiss();
                String sn = a.device.deviceId;
                int irType = a.irType;
                String key = learn.title;
                // The request carries device serial, user id, infrared type, the item's title as
                // key, and the typed text as key_name.
                ObjectNode args = JsonUtil.newObjectNode();
                args.put("sn", sn);
                args.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
                args.put("ir_type", irType);
                args.put("key", key);
                args.put("key_name", description);

                // JSON-RPC ubus call on the ir_mgr object with method ir_extend_func_key_name_set.
                // It yields the reply as a Single of JsonNode.
                Single<JsonNode> call = JsonRpcClient.INSTANCE.ubusCall("ir_mgr", "ir_extend_func_key_name_set", args);
                // Bound to the activity's destroy, so the subscription is dropped with the screen.
                // Success goes to InfraredResultConsumer kind 4 and errors to kind 5.
                call.to(a.bindUntilDestroy())
                        .subscribe(new InfraredResultConsumer(a, 4), new InfraredResultConsumer(a, 5));
                break;
            }
            case 1: {
                final ActivityDeviceParamSetting a = (ActivityDeviceParamSetting) this.target;
                final TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) this.holder;
                final NumberPickerDialogBinding binding = (NumberPickerDialogBinding) this.source;
                final String key = (String) this.data;

                // Marked modified before the key is checked, so even a key matched by no case
                // below flags the settings as changed.
                a.configModified = true;
                dialog.dismiss();
                // Depending on the key, the picker value is either a table index or the stored
                // value itself.
                int value = binding.numberPicker.getValue();
                switch (key) {
                    // Index-to-value table: 1 gives 5, 2 gives 10, 3 gives 20, and any other index
                    // gives 51. For example, picking 2 stores bl_off = 10 and emits 10.
                    case "bl_off":
                        if (value == 1) {
                            value = 5;
                        } else if (value == 2) {
                            value = 10;
                        } else if (value == 3) {
                            value = 20;
                        } else {
                            value = 51;
                        }
                        a.paramData.put("bl_off", value);
                        a.backlightOffTemp.onNext(value);
                        break;
                    // Same shape with a different table: 1 gives 20, 2 gives 30, 3 gives 50, and
                    // any other index gives 51.
                    case "bl_on":
                        if (value == 1) {
                            value = 20;
                        } else if (value == 2) {
                            value = 30;
                        } else if (value == 3) {
                            value = 50;
                        } else {
                            value = 51;
                        }
                        a.paramData.put("bl_on", value);
                        a.backlightOnTemp.onNext(value);
                        break;
                    case "bg0":
                        // Offset by 9, so picker 0 stores -9 and picker 12 stores 3. It is written
                        // into slot 0 of bgConfig rather than into paramData.
                        CommonUtils.setNodeValue(value - 9, a.bgConfig, 0);
                        a.bgValue0.onNext(value - 9);
                        break;
                    case "bg1":
                        // Stored unshifted in slot 1 of bgConfig.
                        CommonUtils.setNodeValue(value, a.bgConfig, 1);
                        a.bgValue1.onNext(value);
                        break;
                    case "tolr_f":
                        a.toleranceTempF.onNext(value);
                        a.paramData.put("tolr_f", value);
                        break;
                    case "adj_f":
                        // Same minus-9 offset as bg0, e.g. picker 7 gives an adjustment of -2,
                        // emitted and stored alike.
                        a.adjustTempF.onNext(value - 9);
                        a.paramData.put("adj_f", value - 9);
                        break;
                    // The mode temperatures from here to mcu_relay_work are stored exactly as
                    // picked, with no table or offset.
                    case "kj_mode_temp_ET":
                        a.comfortableModeTemp.onNext(value);
                        a.paramData.put("kj_mode_temp_ET", value);
                        break;
                    case "kj_mode_temp_LJ":
                        a.leaveModeTemp.onNext(value);
                        a.paramData.put("kj_mode_temp_LJ", value);
                        break;
                    case "kj_mode_temp_SM":
                        a.sleepModeTemp.onNext(value);
                        a.paramData.put("kj_mode_temp_SM", value);
                        break;
                    case "kj_mode_temp_SS":
                        a.strongModeTemp.onNext(value);
                        a.paramData.put("kj_mode_temp_SS", value);
                        break;
                    case "kj_mode_temp_QL":
                        a.childModeTemp.onNext(value);
                        a.paramData.put("kj_mode_temp_QL", value);
                        break;
                    case "temp_set_f":
                        a.tempSetF.onNext(value);
                        a.paramData.put("temp_set_f", value);
                        break;
                    case "temp_set_min":
                        a.tempSetMin.onNext(value);
                        a.paramData.put("temp_set_min", value);
                        break;
                    case "mcu_relay_work":
                        a.mcuRelayWork.onNext(value);
                        a.paramData.put("mcu_relay_work", value);
                        break;
                }
                break;
            }
            case 2: {
                final ActivityDeviceInfraredParamSetting a = (ActivityDeviceInfraredParamSetting) this.target;
                final TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) this.holder;
                final NumberPickerDialogBinding binding = (NumberPickerDialogBinding) this.source;
                final String key = (String) this.data;

                // Sets this screen's own modified flag before applying the value.
                a.modified = true;
                dialog.dismiss();
                int value = binding.numberPicker.getValue();
                switch (key) {
                    case "bg0": {
                        // The shifted value (picker plus the screen's invalidIndex) is both stored
                        // in bgConfig slot 0 and shown with a ℃ suffix.
                        value += a.invalidIndex;
                        CommonUtils.setNodeValue(value, a.bgConfig, 0);
                        a.binding.textBg0.setText(String.format(Locale.getDefault(), "%d ℃", value));
                        break;
                    }
                    case "led_off": {
                        // Picker value 1 means the LED is on. The stored led_off is the inverse,
                        // so picking 1 saves led_off = false and shows the open text.
                        a.ledOn = value == 1;
                        a.resultJson.put(key, !a.ledOn);
                        a.binding.textLedOff.setText(a.getString(a.ledOn ? R.string.text_open_2 : R.string.text_close));
                        break;
                    }
                }
                break;
            }
            case 3: {
                final KD06P0100Activity a = (KD06P0100Activity) this.target;
                final int[] value = (int[]) this.holder;
                final NumberPickerDialogBinding binding = (NumberPickerDialogBinding) this.source;
                final TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) this.data;
                int DEFAULT_VALUE = KD06P0100Activity.DEFAULT_VALUE;

                // The picker value indexes the int[] held in holder. If the picker range exceeds
                // the array length, this throws ArrayIndexOutOfBoundsException.
                int timer = value[binding.numberPicker.getValue()];
                // currentControl 1 sends timer2. Any other value sends timer1.
                a.sendCommand(JsonUtil.newObjectNode().put((a.currentControl == 1) ? "timer2" : "timer1", timer));
                dialog.dismiss();
                break;
            }
            case 4: {
                final ActivityDeviceWindowAndCurtainK11C1 a = (ActivityDeviceWindowAndCurtainK11C1) this.target;
                final TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) this.holder;
                final PopWindowAndCrtainK11c1Binding binding = (PopWindowAndCrtainK11c1Binding) this.source;
                final String key = (String) this.data;
                int DEFAULT_VALUE = ActivityDeviceWindowAndCurtainK11C1.DEFAULT_VALUE;

                dialog.dismiss();
                // The horizontal picker returns text that is parsed here. Text that is not a plain
                // integer throws NumberFormatException after the dialog is already closed.
                int timerValue = Integer.parseInt(((CustomHorizontalPicker) binding.picker).getValue());
                // The key passed in data becomes the command's field name, with the parsed number
                // as its value.
                a.sendCommand(JsonUtil.newObjectNode().put(key, timerValue));
                break;
            }
            case 5: {
                final ActivityDeviceSmartSwitchKP04C0400 a = (ActivityDeviceSmartSwitchKP04C0400) this.target;
                final DialogLayoutBinding binding = (DialogLayoutBinding) this.holder;
                final ArrayList value = (ArrayList) this.source;
                final TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) this.data;
                int INITIAL_VALUE = ActivityDeviceSmartSwitchKP04C0400.INITIAL_VALUE;

                // Converted to a one-based relay number. With a four-entry list, picker 3 gives 4,
                // which equals the size and selects the all-relays key. Picker 0 gives 1, which is
                // combined with the prefix by concatWithInt.
                int i = ((NumberPicker) binding.numberPicker).getValue() + 1;
                String key = defaultKey;
                if (i != value.size()) {
                    key = DeviceUtils.concatWithInt("relay_delay_shutdown", i);
                }
                // The value sent is the activity's timestamp field, not anything read from this
                // dialog.
                a.sendCommand(JsonUtil.newObjectNode().put(key, a.timestamp));
                dialog.dismiss();
                break;
            }
            case 6: {
                final KP04C0400LiteActivity a = (KP04C0400LiteActivity) this.target;
                final DialogLayoutBinding binding = (DialogLayoutBinding) this.holder;
                final ArrayList value = (ArrayList) this.source;
                final TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) this.data;
                int DEFAULT_INDEX = KP04C0400LiteActivity.DEFAULT_INDEX;

                // Same one-based relay numbering as action 5. The last list entry maps to the
                // all-relays key.
                int i = ((NumberPicker) binding.numberPicker).getValue() + 1;
                String key = defaultKey;
                if (i != value.size()) {
                    key = DeviceUtils.concatWithInt("relay_delay_shutdown", i);
                }
                // Sends the activity's lastActionTime as the value for the chosen relay key.
                a.sendCommand(JsonUtil.newObjectNode().put(key, a.lastActionTime));
                dialog.dismiss();
                break;
            }
            case 7: {
                final KP01C1510ParamSettingActivity a = (KP01C1510ParamSettingActivity) this.target;
                final TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) this.holder;
                final NumberPickerDialogBinding binding = (NumberPickerDialogBinding) this.source;
                final String key = (String) this.data;

                // Sets the screen's modified flag, then closes the sheet before reading the
                // picker.
                a.modified = true;
                dialog.dismiss();
                int value = binding.numberPicker.getValue();
                switch (key) {
                    case "temp_set_f": {
                        a.tempSetF.onNext(value);
                        a.paramData.put("temp_set_f", value);
                        break;
                    }
                    case "bl_on": {
                        // Same backlight-on table as action 1: 1 gives 20, 2 gives 30, 3 gives 50,
                        // and anything else gives 51.
                        if (value == 1) {
                            value = 20;
                        } else if (value == 2) {
                            value = 30;
                        } else if (value == 3) {
                            value = 50;
                        } else {
                            value = 51;
                        }
                        a.paramData.put("bl_on", value);
                        a.backlightOn.onNext(value);
                        break;
                    }
                    case "bl_off": {
                        // Same backlight-off table as action 1: 1 gives 5, 2 gives 10, 3 gives 20,
                        // and anything else gives 51.
                        if (value == 1) {
                            value = 5;
                        } else if (value == 2) {
                            value = 10;
                        } else if (value == 3) {
                            value = 20;
                        } else {
                            value = 51;
                        }
                        a.paramData.put("bl_off", value);
                        a.backlightOff.onNext(value);
                        break;
                    }
                    case "tolr_f": {
                        a.toleranceF.onNext(value);
                        a.paramData.put("tolr_f", value);
                        break;
                    }
                    case "adj_f": {
                        // Offset by 9, e.g. picker 9 stores an adjustment of 0.
                        a.adjustF.onNext(value - 9);
                        a.paramData.put("adj_f", value - 9);
                        break;
                    }
                    case "fan_delay_shutdown": {
                        // The picker index is converted to a delay by delayFromIndex before it is
                        // emitted and stored. The two zone fan keys below use the same conversion.
                        value = KP01C1510ParamSettingActivity.delayFromIndex(value);
                        a.fanDelayOff.onNext(value);
                        a.paramData.put("fan_delay_shutdown", (Integer) a.fanDelayOff.getValue());
                        break;
                    }
                    case "zr_fan_delay_shutdown": {
                        value = KP01C1510ParamSettingActivity.delayFromIndex(value);
                        a.zrFanDelayOff.onNext(value);
                        a.paramData.put("zr_fan_delay_shutdown", value);
                        break;
                    }
                    case "zl_fan_delay_shutdown": {
                        value = KP01C1510ParamSettingActivity.delayFromIndex(value);
                        a.zlFanDelayOff.onNext(value);
                        a.paramData.put("zl_fan_delay_shutdown", value);
                        break;
                    }
                }
                break;
            }
            case 8: {
                final ActivityDeviceThermostatT8ParamSetting a = (ActivityDeviceThermostatT8ParamSetting) this.target;
                final TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) this.holder;
                final DensityPickerBinding binding = (DensityPickerBinding) this.source;
                final String key = (String) this.data;
                final int DEFAULT_SEASON = ActivityDeviceThermostatT8ParamSetting.DEFAULT_SEASON;

                // The picker widget still holds its value after dismiss, so reading it after
                // closing the sheet is fine.
                dialog.dismiss();
                int value = binding.numberPicker.getValue();
                switch (key) {
                    case "bg0": {
                        // Shifted by 9, then stored in bgConfig slot 0 and shown with a ℃ suffix,
                        // e.g. picker 30 shows 21 ℃.
                        value -= 9;
                        CommonUtils.setNodeValue(value, a.bgConfig, 0);
                        ((TextView) a.binding.textBg0).setText(String.format(Locale.getDefault(), "%d ℃", value));
                        break;
                    }
                    case "bg1": {
                        CommonUtils.setNodeValue(value, a.bgConfig, 1);
                        ((TextView) a.binding.textBg1).setText(String.format(Locale.getDefault(), "%d ℃", value));
                        break;
                    }
                    case "bg4": {
                        // Any value below 5 collapses to 1 and is shown as the close text. For
                        // example, picker 3 stores 1, while picker 8 stores 8 and shows 8 ℃.
                        if (value < 5) {
                            value = 1;
                        }
                        CommonUtils.setNodeValue(value, a.bgConfig, 4);
                        a.binding.textBg4.setText(value < 5 ? a.getString(R.string.text_close) : String.format(Locale.getDefault(), "%d ℃", value));
                        break;
                    }
                    case "bg5": {
                        CommonUtils.setNodeValue(value, a.bgConfig, 5);
                        a.binding.textBg5.setText(String.format(Locale.getDefault(), "%d ℃", value));
                        break;
                    }
                    case "bg6": {
                        CommonUtils.setNodeValue(value, a.bgConfig, 6);
                        a.binding.textBg6.setText(String.format(Locale.getDefault(), "%d ℃", value));
                        break;
                    }
                    case "bg7": {
                        // Zero becomes 1, which is shown as the close text. Other values are tens
                        // of seconds, e.g. picker 3 stores 30 and shows the plural string for 30.
                        if (value == 0) {
                            value = 1;
                        } else {
                            value *= 10;
                        }
                        CommonUtils.setNodeValue(value, a.bgConfig, 7);
                        a.binding.textBg7.setText(value == 1 ? a.getString(R.string.text_close) : a.getResources().getQuantityString(R.plurals.text_second, value, value));
                        break;
                    }
                    case "season": {
                        // Season goes into the settings JSON and the season field, not bgConfig.
                        // Value 0 shows the summer text and any other value the winter text.
                        a.season = value;
                        a.settings.put(key, value);
                        a.binding.textSeason.setText(a.getString(value == 0 ? R.string.text_summer : R.string.text_winter));
                        break;
                    }
                }
                break;
            }
            case 9: {
                final DataStatisticsFragment a = (DataStatisticsFragment) this.target;
                final ActivityTimeListBinding binding = (ActivityTimeListBinding) this.holder;
                final Device device = (Device) this.data;
                final AlertDialog dialog = (AlertDialog) this.source;
                final int INITIAL_VALUE = DataStatisticsFragment.INITIAL_VALUE;

                // The nickname is sent exactly as typed, without the trimming used by the other
                // text branches.
                String nickname = ((EditText) binding.editText).getText().toString();
                // The dialog is not dismissed here. It is handed, with the device and new
                // nickname, to ButtonStateConsumer kind 7 on success. Errors go to
                // HomeEventHandler 23.
                Single<JsonNode> call = DeviceApi.changeNickname(a.userId, device.deviceId, nickname);
                call.to(a.untilDestroy())
                        .subscribe(new ButtonStateConsumer(a, device, nickname, dialog, 7), new HomeEventHandler(a, 23));
                break;
            }
            case 10: {
                final DataStatisticsFragment a = (DataStatisticsFragment) this.target;
                final TimePickerDialogBinding binding = (TimePickerDialogBinding) this.holder;
                final AlertDialog dialog = (AlertDialog) this.source;
                final Device device = (Device) this.data;
                final int INITIAL_VALUE = DataStatisticsFragment.INITIAL_VALUE;

                // Field roles: fourthView holds the old password, thirdView the new one, and
                // fifthView the confirmation.
                final String old = ((EditText) binding.fourthView).getText().toString();
                final String value = ((EditText) binding.thirdView).getText().toString();
                final EditText confirmInput = (EditText) binding.fifthView;
                final String valueConfirm = confirmInput.getText().toString();
                // Checks run in order and only the first failure is flagged. For example, a
                // three-character old password shows its error even if the confirmation also
                // mismatches. Both old and new need at least 4 characters.
                if (old.isEmpty() || old.length() < 4) {
                    ((EditText) binding.fourthView).setError(a.getString(R.string.old_password_invalid));
                    ((EditText) binding.fourthView).requestFocus();
                } else if (TextUtils.isEmpty(value) || value.length() < 4) {
                    ((EditText) binding.thirdView).setError(a.getString(R.string.new_password_invalid));
                    ((EditText) binding.thirdView).requestFocus();
                } else if (!value.equals(valueConfirm)) {
                    confirmInput.setError(a.getString(R.string.confirm_that_the_password_is_not_the_same_as_the_new_password));
                    confirmInput.requestFocus();
                } else {
                    // Dismissed only after all three checks pass.
                    dialog.dismiss();
                    if (device.type != 0x40) {
                        // Any type other than 0x40 uses one changeDevicePassword call. Success
                        // goes to PasswordChangeConsumer mode 0 and errors to HomeEventHandler 24.
                        Single<JsonNode> call = DeviceApi.changeDevicePassword(a.userId, device.deviceId, old, value);
                        call.to(a.untilDestroy())
                                .subscribe(new PasswordChangeConsumer(a, device, value, 0), new HomeEventHandler(a, 24));
                    } else {
                        // Devices of type 0x40 get a chained request built step by step
                        DeviceActionHandler handler = new DeviceActionHandler(a, device, old, 7);
                        // The chain runs in order: the create step built from the handler, then
                        // dispatcher 21 with old and new passwords, then dispatcher 22 with the
                        // device and new password. Each step starts only after the previous one
                        // emits.
                        Single start = Single.create(handler);
                        TaggedDispatcher firstStep = new TaggedDispatcher(21, old, value);
                        Single firstMapped = start.flatMap(firstStep);
                        TaggedDispatcher secondStep = new TaggedDispatcher(22, device, value);
                        Single secondMapped = firstMapped.flatMap(secondStep);
                        HomeEventHandler startHandler = new HomeEventHandler(a, 25);
                        // HomeEventHandler 25 runs when the chain is subscribed. HomeEventHandler
                        // 9 runs once afterward on success, error or disposal.
                        Single observed = secondMapped.doOnSubscribe(startHandler);
                        HomeEventHandler endHandler = new HomeEventHandler(a, 9);
                        Single chain = observed.doFinally(endHandler);
                        // The lifecycle binding wraps the whole chain, so disposing on destroy
                        // cancels whichever step is running. The outcome goes to
                        // PasswordChangeConsumer mode 1 or HomeEventHandler 26.
                        a.untilDestroy().apply(chain)
                                .subscribe(new PasswordChangeConsumer(a, device, value, 1), new HomeEventHandler(a, 26));
                    }
                }
                break;
            }
            default: {
                final SubDeviceFragment a = (SubDeviceFragment) this.target;
                final ActivityTimeListBinding binding = (ActivityTimeListBinding) this.holder;
                final RemoteConfig config = (RemoteConfig) this.data;
                final AlertDialog dialog = (AlertDialog) this.source;
                int DEFAULT_INDEX = SubDeviceFragment.DEFAULT_INDEX;

                // Trimmed, so text of only spaces is rejected and the dialog stays open with focus
                // on the field.
                String description = DeviceUtils.getTrimmedText((EditText) binding.editText);
                if (TextUtils.isEmpty(description)) {
                    EditText input = (EditText) binding.editText;
                    input.requestFocus();
                    input.setError(a.getString(R.string.msg_error_cannot_be_empty));
                } else {
                    ObjectNode args = JsonUtil.newObjectNode();
                    // The remote config's name is sent as the IEEE_addr that identifies the
                    // sub-device. The trimmed text is sent as its new name.
                    args.put("IEEE_addr", config.name);
                    args.put("subdev_name", description);
                    a.sendSubDevCommand(args);
                    // Closed only after the command has been handed to sendSubDevCommand.
                    dialog.dismiss();
                }
                break;
            }
        }
    }

    /**
     * Typed overload for the AlertDialog branches. Its order is owner, binding, data, dialog, so
     * data comes before the dialog, unlike the general constructor. When the static types match,
     * Java picks this more specific overload, and the dialog lands in source.
     */
    public DialogClickHandler(Object owner, ActivityTimeListBinding binding, Object data, AlertDialog dialog, int action) {
        this.action = action;
        this.target = owner;
        this.holder = binding;
        this.data = data;
        this.source = dialog;
    }
}
