/*
 * Click listener for the mode set-action screen, whose kind says which control was tapped. Kinds 0
 * to 4 each open a bottom-sheet number-picker dialog for power status, mode, temperature, fan
 * speed or swing. Each reads the current value from the activity's subject, turns it into a picker
 * position, and fills the title and header text. Each then attaches a value listener, formatter,
 * OK listener and close listener built with matching kinds. Kind 5 delegates to back navigation.
 * Every other kind gathers op and sw from actionData plus the current settings into a JSON object,
 * returns it as the activity result and finishes.
 */
package app.infrared.listeners;

import app.binding.NumberPickerDialogBinding;

import android.app.Activity;
import android.content.Intent;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;

import app.device.ui.GroupNameFormatter;
import app.device.ui.TemperatureFormatter;
import app.dialog.TransparentBottomSheetDialog;
import app.boiler.linkage.PickerTempListener;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderModeSetAction;
import com.fenmedex.neutral.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.util.JsonUtil;

public final class ModeSetActionClickListener implements View.OnClickListener {

    public final int kind;
    public final ActivityDeviceInfraredHighOrderModeSetAction action;

    public ModeSetActionClickListener(ActivityDeviceInfraredHighOrderModeSetAction action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        ActivityDeviceInfraredHighOrderModeSetAction actionInstance = this.action;

        switch (i) {
            case 0: {
                // The status value is used directly as the picker position on the 0 to 2 range set
                // below.
                int value = (Integer) actionInstance.statusValue.getValue();
                NumberPickerDialogBinding dialogBinding = NumberPickerDialogBinding.inflate(LayoutInflater.from(actionInstance));
                final TransparentBottomSheetDialog bottomDialog = new TransparentBottomSheetDialog(actionInstance);
                bottomDialog.setContentView(dialogBinding.root);
                bottomDialog.show();

                final String title = actionInstance.getString(R.string.text_status);
                dialogBinding.titleText.setText(title);

                String valueText = actionInstance.powerText(value);
                dialogBinding.actionText.setText(valueText);
                // The kind numbers given to helper listeners are their own selectors and do not
                // follow this listener's kind; status, for example, uses value listener kind 1 but
                // OK listener kind 2.
                HighOrderModeValueListener valueListener = new HighOrderModeValueListener(actionInstance, dialogBinding, 1);
                dialogBinding.numberPicker.setOnValueChangedListener(valueListener);
                // Unlike the mode, temperature, fan and swing branches, this one passes the status
                // value to the picker without clamping or lookup.
                actionInstance.setupPicker(dialogBinding.numberPicker, 0, 2, value, new HighOrderModeFormatter(actionInstance, 1));

                HighOrderModeButtonListener okListener = new HighOrderModeButtonListener(actionInstance, bottomDialog, dialogBinding, 2);
                dialogBinding.okButton.setOnClickListener(okListener);
                DialogDismissClickListener dismissListener = new DialogDismissClickListener(bottomDialog, 10);
                dialogBinding.closeButton.setOnClickListener(dismissListener);
                return;
            }
            case 1: {
                int value = (Integer) actionInstance.modeValue.getValue();
                // A mode of -1 is raised to 0 before the lookup, so the picker opens at whatever
                // index getModeIndex returns for 0.
                int maxVal = Math.max(value, 0);
                int index = actionInstance.getModeIndex(maxVal);
                NumberPickerDialogBinding dialogBinding = NumberPickerDialogBinding.inflate(LayoutInflater.from(actionInstance));
                final TransparentBottomSheetDialog bottomDialog = new TransparentBottomSheetDialog(actionInstance);
                bottomDialog.setContentView(dialogBinding.root);
                bottomDialog.show();

                final String title = actionInstance.getString(R.string.text_mode);
                dialogBinding.titleText.setText(title);

                // valueItems must already hold an entry at that index, which means accept kind 12
                // of ModeSetActionCallback has built the list; the header shows that entry's name.
                HashMap<String, Object> itemMap = actionInstance.valueItems.get(index);
                String name = (String) itemMap.get("name");
                dialogBinding.actionText.setText(name);
                HighOrderModeValueListener valueListener = new HighOrderModeValueListener(actionInstance, dialogBinding, 0);
                dialogBinding.numberPicker.setOnValueChangedListener(valueListener);

                int count = actionInstance.valueItems.size();
                // The picker spans list positions, not mode values: with only cool and heat loaded
                // it runs 0 to 1, while their mode values are 1 and 4.
                actionInstance.setupPicker(dialogBinding.numberPicker, 0, count - 1, index, new HighOrderModeFormatter(actionInstance, 0));

                DialogDismissClickListener dismissListener = new DialogDismissClickListener(bottomDialog, 8);
                dialogBinding.closeButton.setOnClickListener(dismissListener);
                HighOrderModeButtonListener okListener = new HighOrderModeButtonListener(actionInstance, bottomDialog, dialogBinding, 1);
                dialogBinding.okButton.setOnClickListener(okListener);
                return;
            }
            case 2: {
                int value = (Integer) actionInstance.temperatureValue.getValue();
                List<Integer> range = (List<Integer>) actionInstance.temperatureRange.getValue();
                // The current temperature is clamped between the range's first and last entries;
                // with a range of 16 to 30, a value of -1 opens at 16 and 35 opens at 30.
                int maxVal = Math.max(range.get(0), value);
                int curVal = Math.min(range.get(range.size() - 1), maxVal);
                NumberPickerDialogBinding dialogBinding = NumberPickerDialogBinding.inflate(LayoutInflater.from(actionInstance));
                final TransparentBottomSheetDialog bottomDialog = new TransparentBottomSheetDialog(actionInstance);
                bottomDialog.setContentView(dialogBinding.root);
                bottomDialog.show();

                final String title = actionInstance.getString(R.string.label_status_temperature);
                dialogBinding.titleText.setText(title);

                // The header appends the Celsius sign to the number, so 24 is shown as 24℃.
                String formatted = String.format(Locale.getDefault(), "%d\u2103", Integer.valueOf(curVal));
                dialogBinding.actionText.setText(formatted);

                PickerTempListener tempListener = new PickerTempListener(dialogBinding, 3);
                dialogBinding.numberPicker.setOnValueChangedListener(tempListener);

                int minEnd = range.get(0);
                int maxEnd = range.get(range.size() - 1);
                // The picker bounds come from the first and last list entries, so the range needs
                // at least one entry and must run ascending.
                actionInstance.setupPicker(dialogBinding.numberPicker, minEnd, maxEnd, curVal, new TemperatureFormatter(25));

                DialogDismissClickListener dismissListener = new DialogDismissClickListener(bottomDialog, 6);
                dialogBinding.closeButton.setOnClickListener(dismissListener);
                HighOrderModeButtonListener okListener = new HighOrderModeButtonListener(actionInstance, bottomDialog, dialogBinding, 0);
                dialogBinding.okButton.setOnClickListener(okListener);
                return;
            }
            case 3: {
                int currentVal = (Integer) actionInstance.fanSpeedValue.getValue();
                // A fan value of -1 is raised to 0 before matching, so it selects the option whose
                // value is 0 if there is one.
                int positiveVal = Math.max(currentVal, 0);
                List<Pair<String, Integer>> windOptions = (List<Pair<String, Integer>>) actionInstance.fanSpeedOptions.getValue();
                // Index of the option holding the current value, 0 if none does
                int selectionIndex = 0;
                for (int optionIndex = 0; optionIndex < windOptions.size(); optionIndex++) {
                    int optionValue = windOptions.get(optionIndex).second.intValue();
                    if (positiveVal == optionValue) {
                        selectionIndex = optionIndex;
                        break;
                    }
                }
                // The subject's list is read again as a raw ArrayList and handed to the change
                // listener, formatter and OK listener, so all three map a picker position to the
                // same pair.
                ArrayList options = (ArrayList) actionInstance.fanSpeedOptions.getValue();
                NumberPickerDialogBinding dialogBinding = NumberPickerDialogBinding.inflate(LayoutInflater.from(actionInstance));
                final TransparentBottomSheetDialog bottomDialog = new TransparentBottomSheetDialog(actionInstance);
                bottomDialog.setContentView(dialogBinding.root);
                bottomDialog.show();

                final String title = actionInstance.getString(R.string.text_wind_speed);
                dialogBinding.titleText.setText(title);

                // There must be at least one option, because get(selectionIndex) on an empty list
                // throws; the pair's first element is its label.
                Pair pairItem = (Pair) options.get(selectionIndex);
                CharSequence actionText = (CharSequence) pairItem.first;
                dialogBinding.actionText.setText(actionText);
                PairPickerChangeListener changeListener = new PairPickerChangeListener(dialogBinding, options, 2);
                dialogBinding.numberPicker.setOnValueChangedListener(changeListener);

                // Positions run from 0 to size-1, and each pair's second element holds the value
                // that the search above compared against.
                int maxIndex = options.size() - 1;
                actionInstance.setupPicker(dialogBinding.numberPicker, 0, maxIndex, selectionIndex, new GroupNameFormatter(7, options));

                DialogDismissClickListener dismissListener = new DialogDismissClickListener(bottomDialog, 9);
                dialogBinding.closeButton.setOnClickListener(dismissListener);
                HighOrderModePairButtonListener okListener = new HighOrderModePairButtonListener(actionInstance, bottomDialog, options, dialogBinding, 1);
                dialogBinding.okButton.setOnClickListener(okListener);
                return;
            }
            case 4: {
                int currentVal = (Integer) actionInstance.swingValue.getValue();
                // Uses the same lookup as the fan branch, over the swing options; with option
                // values 0, 1 and 2, a stored 2 opens at index 2.
                int nonNegativeVal = Math.max(currentVal, 0);
                List<Pair<String, Integer>> breezeOptions = (List<Pair<String, Integer>>) actionInstance.swingOptions.getValue();
                // Index of the option holding the current value, 0 if none does
                int selectionIndex = 0;
                for (int optionIndex = 0; optionIndex < breezeOptions.size(); optionIndex++) {
                    int optionValue = breezeOptions.get(optionIndex).second.intValue();
                    if (nonNegativeVal == optionValue) {
                        selectionIndex = optionIndex;
                        break;
                    }
                }
                ArrayList options = (ArrayList) actionInstance.swingOptions.getValue();
                NumberPickerDialogBinding dialogBinding = NumberPickerDialogBinding.inflate(LayoutInflater.from(actionInstance));
                final TransparentBottomSheetDialog bottomDialog = new TransparentBottomSheetDialog(actionInstance);
                bottomDialog.setContentView(dialogBinding.root);
                bottomDialog.show();

                final String title = actionInstance.getString(R.string.text_swing_wind);
                dialogBinding.titleText.setText(title);

                Pair pairItem = (Pair) options.get(selectionIndex);
                CharSequence actionText = (CharSequence) pairItem.first;
                dialogBinding.actionText.setText(actionText);
                PairPickerChangeListener changeListener = new PairPickerChangeListener(dialogBinding, options, 1);
                dialogBinding.numberPicker.setOnValueChangedListener(changeListener);

                int maxIndex = options.size() - 1;
                actionInstance.setupPicker(dialogBinding.numberPicker, 0, maxIndex, selectionIndex, new GroupNameFormatter(6, options));

                DialogDismissClickListener dismissListener = new DialogDismissClickListener(bottomDialog, 7);
                dialogBinding.closeButton.setOnClickListener(dismissListener);
                HighOrderModePairButtonListener okListener = new HighOrderModePairButtonListener(actionInstance, bottomDialog, options, dialogBinding, 0);
                dialogBinding.okButton.setOnClickListener(okListener);
                return;
            }
            case 5: {
                int defaultValue = ActivityDeviceInfraredHighOrderModeSetAction.DEFAULT_VALUE;
                actionInstance.onBackPressed();
                return;
            }
            default: {
                int defaultValue = ActivityDeviceInfraredHighOrderModeSetAction.DEFAULT_VALUE;
                // op and sw are copied from actionData and default to 0 when missing; the current
                // settings are added after them.
                ObjectNode result = JsonUtil.newObjectNode();
                JsonNode opNode = actionInstance.actionData.path("op");
                int opValue = opNode.asInt(0);
                result.put("op", opValue);
                JsonNode swNode = actionInstance.actionData.path("sw");
                int swValue = swNode.asInt(0);
                result.put("sw", swValue);
                int modeStatus = (Integer) actionInstance.statusValue.getValue();
                // A status below 1, such as 0 or -1, sets k_close true; a status of 1 or above
                // sets it false.
                if (modeStatus < 1) {
                    result.put("k_close", true);
                } else {
                    result.put("k_close", false);
                }
                int modeVal = (Integer) actionInstance.modeValue.getValue();
                // ac_mode, ac_temp, ac_fan and ac_bf are each written only when their value is not
                // -1, so unset fields are left out; mode 1 with temperature -1 gives ac_mode 1 and
                // no ac_temp.
                if (modeVal != -1) {
                    result.put("ac_mode", modeVal);
                }
                int tempVal = (Integer) actionInstance.temperatureValue.getValue();
                if (tempVal != -1) {
                    result.put("ac_temp", tempVal);
                }
                int fanVal = (Integer) actionInstance.fanSpeedValue.getValue();
                if (fanVal != -1) {
                    result.put("ac_fan", fanVal);
                }
                int breezeVal = (Integer) actionInstance.swingValue.getValue();
                if (breezeVal != -1) {
                    result.put("ac_bf", breezeVal);
                }
                Intent resIntent = new Intent();
                resIntent.putExtra("index", actionInstance.actionIndex);
                resIntent.putExtra("data", result.toString());
                // actionIndex is returned under "index" next to the JSON
                // string.
                actionInstance.setResult(Activity.RESULT_OK, resIntent);
                // setResult comes before finish, so the caller receives RESULT_OK together with
                // this intent.
                actionInstance.finish();
            }
        }
    }
}
