/*
 * Responds to a tap on one control of the high-order mode settings activity, chosen by the index
 * given at construction. Indexes 0 to 4 each open a bottom-sheet number picker for power status,
 * mode, temperature, wind speed or swing. Each picker starts from the activity's matching state
 * and is wired to listeners that preview and confirm the choice. Index 5 goes back, and any other
 * index packs the current state into JSON and returns it as the activity's result. The temperature
 * and speed lists are fetched using the current modeState, so changing the mode first changes what
 * those pickers offer.
 */
package app.device.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.ActivityDeviceHighOrderModeSetAction;
import com.fenmedex.neutral.R;

import java.util.Optional;

import account.ui.DialogActionClickListener;
import app.binding.NumberPickerDialogBinding;
import app.device.base.AcSwingItem;
import app.device.base.DeviceOptionProvider;
import app.device.base.ModeOption;
import app.device.base.SpeedOption;
import app.device.option.PickerFormatter;
import app.device.option.PickerValueListener;
import app.device2.DialogDismissClickListener;
import app.dialog.TransparentBottomSheetDialog;
import app.scene.listener.SwitchFormatter;
import app.scene.listener.TimePickerValueListener;
import app.ui.CommonUtils;
import app.util.JsonUtil;

import java.util.List;
import java.util.Locale;

/**
 * Holds only the activity and the branch index, and each tap rereads the activity's live state, so
 * a picker opens on the latest stored values.
 */
public final class HighOrderModeClickListener implements View.OnClickListener {
    public final ActivityDeviceHighOrderModeSetAction activity;
    public final int index;

    public HighOrderModeClickListener(ActivityDeviceHighOrderModeSetAction activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the default branch reads this, where it becomes k_close; it stays true unless the
        // power state is at least 1.
        boolean defaultClose = true;
        // Loop counter for the mode, speed and swing scans; it starts at 0 for each because every
        // case returns after one scan.
        int i = 0;
        switch (this.index) {
            case 0:
                // powerState holds an Integer, and its value is both the picker's starting
                // position and the key for the action label shown above it.
                int intValue = ((Integer) activity.powerState.getValue()).intValue();
                NumberPickerDialogBinding inflate = NumberPickerDialogBinding.inflate(LayoutInflater.from(activity));
                TransparentBottomSheetDialog transparentBottomSheetDialog = new TransparentBottomSheetDialog(activity);
                transparentBottomSheetDialog.setContentView(inflate.root);
                transparentBottomSheetDialog.show();
                String title = activity.getString(R.string.text_status);
                inflate.titleText.setText(title);
                inflate.actionText.setText(activity.getActionLabel(intValue));
                TimePickerValueListener pickerValueListener = new TimePickerValueListener(activity, inflate, 2);
                NumberPicker numberPicker = inflate.numberPicker;
                numberPicker.setOnValueChangedListener(pickerValueListener);
                // The list-backed cases pass size - 1 here, but this passes the fixed 2 and labels
                // positions with SwitchFormatter instead of PickerFormatter.
                activity.setupPicker(numberPicker, 2, intValue, new SwitchFormatter(activity, 3));
                DialogActionClickListener dialogActionClickListener =
                        new DialogActionClickListener(activity, transparentBottomSheetDialog, inflate, 15);
                inflate.okButton.setOnClickListener(dialogActionClickListener);
                DialogDismissClickListener dialogDismissClickListener = new DialogDismissClickListener(transparentBottomSheetDialog, 3);
                inflate.closeButton.setOnClickListener(dialogDismissClickListener);
                return;
            case 1:
                List mode = (List) CommonUtils.orElseEmptyList(activity.modeOptionsProvider.getModes(activity));
                // mode.get(0) is evaluated as the orElse argument even when a mode is stored, so
                // the list needs at least one entry; with no stored mode, the first mode is shown.
                ModeOption mode2 = (ModeOption) ((Optional) activity.modeState.getValue()).orElse((ModeOption) mode.get(0));
                int modeIndex = 0;
                // Finds the picker position of the current mode by code; the last match wins, and
                // no match leaves 0. For codes [3, 1, 4] and a current code of 4, modeIndex ends
                // as 2.
                while (i < mode.size()) {
                    if (mode2.code == ((ModeOption) mode.get(i)).code) {
                        modeIndex = i;
                    }
                    i++;
                }
                NumberPickerDialogBinding inflate2 = NumberPickerDialogBinding.inflate(LayoutInflater.from(activity));
                TransparentBottomSheetDialog transparentBottomSheetDialog2 = new TransparentBottomSheetDialog(activity);
                transparentBottomSheetDialog2.setContentView(inflate2.root);
                transparentBottomSheetDialog2.show();
                String title2 = activity.getString(R.string.text_mode);
                inflate2.titleText.setText(title2);
                inflate2.actionText.setText(mode2.label);
                PickerValueListener pickerValueListener2 = new PickerValueListener(inflate2, mode, 6);
                inflate2.numberPicker.setOnValueChangedListener(pickerValueListener2);
                // The same list instance goes to the value listener, the formatter and the confirm
                // listener, so a picker position means the same entry in all three.
                activity.setupPicker(inflate2.numberPicker, mode.size() - 1, modeIndex, new PickerFormatter(6, mode));
                DialogDismissClickListener dialogDismissClickListener2 = new DialogDismissClickListener(transparentBottomSheetDialog2, 4);
                inflate2.closeButton.setOnClickListener(dialogDismissClickListener2);
                OptionPickListener confirmListener2 = new OptionPickListener(activity, transparentBottomSheetDialog2, inflate2, mode, 2);
                inflate2.okButton.setOnClickListener(confirmListener2);
                return;
            case 2:
                // Temperature values come from the provider for the stored mode (null when none is
                // stored), given the activity's tempMin and tempMax.
                List tempSettings = (List) CommonUtils.orElseEmptyList(activity.modeOptionsProvider.getRangeValues((ModeOption) ((Optional) activity.modeState.getValue()).orElse(null), activity.tempMin, activity.tempMax));
                String temp = (String) ((Optional) activity.tempState.getValue()).orElse((String) tempSettings.get(0));
                // indexOf matches the stored string exactly, so "26.0" does not match "26". A
                // stored value that is missing from the list gives -1, which is passed on as the
                // starting position.
                int indexOf = tempSettings.indexOf(temp);
                NumberPickerDialogBinding inflate3 = NumberPickerDialogBinding.inflate(LayoutInflater.from(activity));
                TransparentBottomSheetDialog dialog3 = new TransparentBottomSheetDialog(activity);
                dialog3.setContentView(inflate3.root);
                dialog3.show();
                String title3 = activity.getString(R.string.label_status_temperature);
                inflate3.titleText.setText(title3);
                // Formats with the default locale and a ℃ suffix, so "26" shows as "26℃".
                String tempText = String.format(Locale.getDefault(), "%s℃", temp);
                inflate3.actionText.setText(tempText);
                PickerValueListener valueListener3 = new PickerValueListener(inflate3, tempSettings, 5);
                inflate3.numberPicker.setOnValueChangedListener(valueListener3);
                activity.setupPicker(inflate3.numberPicker, tempSettings.size() - 1, indexOf, new PickerFormatter(5, tempSettings));
                DialogDismissClickListener dialogDismissClickListener3 = new DialogDismissClickListener(dialog3, 2);
                inflate3.closeButton.setOnClickListener(dialogDismissClickListener3);
                OptionPickListener dialogConfirmListener3 = new OptionPickListener(activity, dialog3, inflate3, tempSettings, 1);
                inflate3.okButton.setOnClickListener(dialogConfirmListener3);
                return;
            case 3:
                // Speeds are fetched for the current mode, so the choices follow the mode last
                // stored in modeState.
                List windSpeeds = (List) CommonUtils.orElseEmptyList(activity.modeOptionsProvider.getSpeeds(activity, (ModeOption) ((Optional) activity.modeState.getValue()).orElse(null)));
                // As with modes, windSpeeds.get(0) is evaluated before the Optional is checked, so
                // the list must not be empty.
                SpeedOption mode4 = (SpeedOption) ((Optional) activity.fanState.getValue()).orElse((SpeedOption) windSpeeds.get(0));
                int speedIndex = 0;
                // Same scan as for modes, matching SpeedOption codes to place the picker on the
                // stored speed.
                while (i < windSpeeds.size()) {
                    if (mode4.code == ((SpeedOption) windSpeeds.get(i)).code) {
                        speedIndex = i;
                    }
                    i++;
                }
                NumberPickerDialogBinding inflate4 = NumberPickerDialogBinding.inflate(LayoutInflater.from(activity));
                TransparentBottomSheetDialog dialog4 = new TransparentBottomSheetDialog(activity);
                dialog4.setContentView(inflate4.root);
                dialog4.show();
                String title4 = activity.getString(R.string.text_wind_speed);
                inflate4.titleText.setText(title4);
                inflate4.actionText.setText(mode4.label);
                PickerValueListener valueListener4 = new PickerValueListener(inflate4, windSpeeds, 4);
                inflate4.numberPicker.setOnValueChangedListener(valueListener4);
                activity.setupPicker(inflate4.numberPicker, windSpeeds.size() - 1, speedIndex, new PickerFormatter(4, windSpeeds));
                DialogDismissClickListener dialogDismissClickListener4 = new DialogDismissClickListener(dialog4, 1);
                inflate4.closeButton.setOnClickListener(dialogDismissClickListener4);
                OptionPickListener dialogConfirmListener4 =
                        new OptionPickListener(activity, dialog4, inflate4, windSpeeds, 0);
                inflate4.okButton.setOnClickListener(dialogConfirmListener4);
                return;
            case 4:
                DeviceOptionProvider deviceOptionProvider = activity.modeOptionsProvider;
                ModeOption currentMode = (ModeOption) ((Optional) activity.modeState.getValue()).orElse(null);
                // Swing angles are fetched without the mode, and the list needs at least one entry
                // for the get(0) fallback below.
                List swingAngles = CommonUtils.orElseEmptyList(deviceOptionProvider.getSwingAngles(activity));
                AcSwingItem swingItem = (AcSwingItem) ((Optional) activity.breezeState.getValue()).orElse((AcSwingItem) swingAngles.get(0));
                int angle = 0;
                while (i < swingAngles.size()) {
                    if (swingItem.code == ((AcSwingItem) swingAngles.get(i)).code) {
                        angle = i;
                    }
                    i++;
                }
                NumberPickerDialogBinding inflate5 = NumberPickerDialogBinding.inflate(LayoutInflater.from(activity));
                TransparentBottomSheetDialog dialog5 = new TransparentBottomSheetDialog(activity);
                dialog5.setContentView(inflate5.root);
                dialog5.show();
                String title5 = activity.getString(R.string.text_swing_wind);
                inflate5.titleText.setText(title5);
                inflate5.actionText.setText(swingItem.label);
                PickerValueListener valueListener5 = new PickerValueListener(inflate5, swingAngles, 7);
                inflate5.numberPicker.setOnValueChangedListener(valueListener5);
                activity.setupPicker(inflate5.numberPicker, swingAngles.size() - 1, angle, new PickerFormatter(7, swingAngles));
                DialogDismissClickListener dialogDismissClickListener5 = new DialogDismissClickListener(dialog5, 5);
                inflate5.closeButton.setOnClickListener(dialogDismissClickListener5);
                OptionPickListener dialogConfirmListener5 =
                        new OptionPickListener(activity, dialog5, inflate5, swingAngles, 3);
                inflate5.okButton.setOnClickListener(dialogConfirmListener5);
                return;
            case 5:
                int backIndex = ActivityDeviceHighOrderModeSetAction.DEFAULT_INDEX;
                // Hands control to the activity's back handling without building a result.
                activity.onBackPressed();
                return;
            default:
                int defaultIndex = ActivityDeviceHighOrderModeSetAction.DEFAULT_INDEX;
                activity.getClass();
                // Builds the JSON result from the activity's state. The mode, temperature, fan and
                // swing keys are added only when that state holds a value, so absent settings are
                // left out rather than sent as defaults.
                ObjectNode data = JsonUtil.newObjectNode();
                // op and sw are copied from the activity's incoming dataNode and fall back to 0
                // when a key is missing.
                data.put("op", activity.dataNode.path("op").asInt(0));
                data.put("sw", activity.dataNode.path("sw").asInt(0));
                // A power state of 0 keeps k_close true; any value of 1 or more makes it false.
                if (((Integer) activity.powerState.getValue()).intValue() >= 1) {
                    defaultClose = false;
                }
                data.put("k_close", defaultClose);
                if (((Optional) activity.modeState.getValue()).isPresent()) {
                    data.put("ac_mode", ((ModeOption) ((Optional) activity.modeState.getValue()).get()).code);
                }
                if (activity.tempState != null && ((Optional) activity.tempState.getValue()).isPresent()) {
                    // The stored temperature string is parsed and truncated toward zero for
                    // ac_temp, so "26.5" gives 26, while ac_temp_s keeps the exact text. A
                    // non-numeric string throws NumberFormatException here.
                    int temperature = (int) Float.parseFloat((String) ((Optional) activity.tempState.getValue()).get());
                    data.put("ac_temp", temperature);
                    data.put("ac_temp_s", (String) ((Optional) activity.tempState.getValue()).get());
                }
                if (activity.fanState != null && ((Optional) activity.fanState.getValue()).isPresent()) {
                    data.put("ac_fan", ((SpeedOption) ((Optional) activity.fanState.getValue()).get()).code);
                }
                if (activity.breezeState != null && ((Optional) activity.breezeState.getValue()).isPresent()) {
                    data.put("ac_bf", ((AcSwingItem) ((Optional) activity.breezeState.getValue()).get()).code);
                }
                Intent resultIntent = new Intent();
                // activity.index is returned as the "index" extra alongside the JSON text. The
                // result is set before finish() so that it is delivered when the activity closes.
                resultIntent.putExtra("index", activity.index);
                resultIntent.putExtra("data", data.toString());
                activity.setResult(Activity.RESULT_OK, resultIntent);
                activity.finish();
                return;
        }
    }

}
