/*
 * Handles the clicks on the advance screen, with one listener per control, and the action code
 * given to the constructor picks the branch. Action 0 opens a bottom-sheet number picker for the
 * anti-freezing value. Action 1 starts the linkage-set screen for a result, action 2 acts as back,
 * and any other code packs the screen's current settings into a JSON object and returns it. Every
 * branch reads fields of the activity (its models, binding, device and listenSnArray), so these
 * must be set before the first click.
 */
package app.boiler.linkage;

import app.binding.NumberPickerDialogBinding;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.widget.SwitchCompat;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C17Advance;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C17LinkageSet;
import com.fenmedex.neutral.R;

import app.dialog.TransparentBottomSheetDialog;

import java.io.Serializable;
import java.util.Locale;

import app.scene.listener.SwitchFormatter;
import app.scene.listener.TimePickerValueListener;

import app.util.JsonUtil;
import app.util.ViewUtils;

public final class AdvanceClickListener implements View.OnClickListener {
    public final int action;
    public final ActivityDeviceBoilerCompanionKP1C17Advance activity;

    public AdvanceClickListener(ActivityDeviceBoilerCompanionKP1C17Advance activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View v) {
        String text;
        TransparentBottomSheetDialog dialog;
        // action selects which control of the advance screen was clicked
        switch(this.action) {
            case 0: {
                // The cast unboxes the model's value, so a null value here throws
                // NullPointerException before the dialog is built.
                int antiFreezing = (Integer) this.activity.antiFreezingModel.getValue();
                LayoutInflater from = LayoutInflater.from(this.activity);
                NumberPickerDialogBinding dialogBinding = NumberPickerDialogBinding.inflate(from);
                dialogBinding.titleText.setText(R.string.text_antifreeze_protection);
                dialog = new TransparentBottomSheetDialog(this.activity);
                dialog.setContentView(dialogBinding.root);
                dialog.show();
                // Zero shows the close text instead of a temperature; for example, 5 shows as "5℃"
                // with the default locale's digits.
                if(antiFreezing == 0) {
                    text = this.activity.getString(R.string.text_close);
                }
                else {
                    text = "%d℃";
                    text = String.format(Locale.getDefault(), text, Integer.valueOf(antiFreezing));
                }

                dialogBinding.actionText.setText(text);
                SwitchFormatter formatter = new SwitchFormatter(this.activity, 8);
                NumberPicker picker = dialogBinding.numberPicker;
                // The range 0 to 12 is the one the starting value from the model is expected to
                // fall in.
                picker.setMinValue(0);
                picker.setMaxValue(12);
                picker.setValue(antiFreezing);
                picker.setFormatter(formatter);
                // FOCUS_BLOCK_DESCENDANTS: the picker's text field cannot take focus
                // and the value can only be changed by scrolling.
                picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                ViewUtils.removeFilters(picker);
                picker.setOnValueChangedListener(new TimePickerValueListener(this.activity, dialogBinding, 5));
                DismissDialogListener dismissDialogListener = new DismissDialogListener(dialog, 3);
                dialogBinding.closeButton.setOnClickListener(dismissDialogListener);
                // The OK button gets the same binding and dialog, so it works on the views and the
                // sheet that this click created.
                ActionClickListener actionClickListener = new ActionClickListener(this.activity, dialogBinding, dialog, 0);
                dialogBinding.okButton.setOnClickListener(actionClickListener);
                return;
            }
            case 1: {
                Intent intent = new Intent(this.activity, ActivityDeviceBoilerCompanionKP1C17LinkageSet.class);
                // The cast to Serializable selects the Serializable overload of putExtra for the
                // model's boxed value.
                intent.putExtra("active_mode", (Serializable) this.activity.activeModeModel.getValue());
                intent.putExtra("device", this.activity.device);
                // Request code 177 lets the activity tell this result apart from the results of
                // other launched screens.
                this.activity.startActivityForResult(intent, 177);
                return;
            }
            case 2: {
                this.activity.onBackPressed();
                return;
            }
            default: {
                // The relay state comes straight from the switch, while anti-freezing and active
                // mode come from the models.
                boolean activeRelay = ((SwitchCompat) this.activity.binding.activeRelaySwitch).isChecked();
                int antiFreezing = (Integer) this.activity.antiFreezingModel.getValue();
                int activeMode = (Integer) this.activity.activeModeModel.getValue();
                ObjectNode data = JsonUtil.newObjectNode();
                data.put("active_relay", activeRelay);
                data.put("antif", antiFreezing);
                data.put("active_mode", activeMode);
                // With active mode 0 the bind_sn key is left out entirely; with any other mode
                // listenSnArray is sent as a JSON array.
                if(activeMode != 0) {
                    data.set("bind_sn", JsonUtil.toArrayNode(this.activity.listenSnArray));
                }

                // LD_rever is sent only while the reverse switch is shown, as 1 or 0.
                if(this.activity.binding.reverseSwitch.getVisibility() == View.VISIBLE) {
                    data.put("LD_rever", this.activity.binding.reverseSwitch.isChecked() ? 1 : 0);
                }

                Intent intent = new Intent();
                intent.putExtra("data", data);
                // The caller reads the settings from the "data" extra.
                this.activity.setResult(Activity.RESULT_OK, intent);
                // setResult comes first, so the result is already stored when finish closes the
                // screen.
                this.activity.finish();
            }
        }
    }
}
