/*
 * Click handler for the device screen, where the mode fixed at construction picks one action. The
 * actions are a power toggle, a season-mode picker dialog, four qj_mode buttons, the settings
 * screen, or the fresh-air settings screen. Each action either builds a one-field JSON command for
 * the activity's sendCommand or opens UI that later leads to a command. The activity's status node
 * and powerOn value are only read here, never written.
 */
package kp1c8812;

import app.binding.NumberPickerDialogBinding;
import app.boiler.linkage.ActionClickListener;
import app.device.infrared.DismissDialogClick;
import app.dialog.TransparentBottomSheetDialog;
import app.json.DeviceUtils;
import app.scene.listener.SwitchFormatter;
import app.util.JsonUtil;
import app.util.ViewUtils;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.kp1c8810.ActivityDeviceKP1C8810AirFreshSet;
import com.fenmedex.app.device.kp1c8812.ActivityDeviceKP1C8812;
import com.fenmedex.neutral.R;

public final class DeviceClickListener implements View.OnClickListener {

    public final int mode;

    public final ActivityDeviceKP1C8812 activity;

    public DeviceClickListener(ActivityDeviceKP1C8812 instance, int i) {
        this.mode = i;
        this.activity = instance;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // The two negations cancel, so k_close is sent with the same value powerOn holds
                // now. A null powerOn value fails when it is unboxed.
                boolean power = !(Boolean) this.activity.powerOn.getValue(); boolean finalPower = !power;
                ObjectNode shared = JsonUtil.newObjectNode().put("k_close", finalPower);
                this.activity.sendCommand(shared);
                return;
            case 1:
                int i = ActivityDeviceKP1C8812.DEFAULT_INDEX;
                this.activity.getClass();
                NumberPickerDialogBinding numberPickerDialogBinding = NumberPickerDialogBinding.inflate(LayoutInflater.from(this.activity));
                TransparentBottomSheetDialog iosDialog = new TransparentBottomSheetDialog(this.activity);
                iosDialog.setContentView(numberPickerDialogBinding.root);
                iosDialog.show();
                // path().asInt() yields 0 when season_mode is absent, so the picker then starts at
                // its first entry.
                int seasonMode = this.activity.status.path("season_mode").asInt();
                numberPickerDialogBinding.titleText.setText(R.string.text_season_mode);
                NumberPicker materialTimePicker = numberPickerDialogBinding.numberPicker;
                // The 0..2 range holds the three season_mode values the picker offers; the
                // formatter decides how each number is shown.
                materialTimePicker.setMinValue(0);
                materialTimePicker.setMaxValue(2);
                materialTimePicker.setValue(seasonMode);
                materialTimePicker.setFormatter(new SwitchFormatter(this.activity, 28));
                // Blocking descendant focus keeps the picker's inner text field from taking focus,
                // so the value changes only by scrolling.
                materialTimePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                ViewUtils.removeFilters(materialTimePicker);
                numberPickerDialogBinding.closeButton.setOnClickListener(new DismissDialogClick(iosDialog, 16));
                // The OK handler receives both the dialog and the binding, and the binding holds
                // the picker whose value was preset above.
                numberPickerDialogBinding.okButton.setOnClickListener(new ActionClickListener(this.activity, iosDialog, numberPickerDialogBinding, 21));
                return;
            case 2:
                int i2 = ActivityDeviceKP1C8812.DEFAULT_INDEX;
                this.activity.getClass();
                // Cases 2 to 5 differ only in the qj_mode they send, 1 to 4 in order. No button
                // state is changed here; the click only sends the command.
                ObjectNode param = JsonUtil.newObjectNode().put("qj_mode", 1);
                this.activity.sendCommand(param);
                return;
            case 3:
                int i3 = ActivityDeviceKP1C8812.DEFAULT_INDEX;
                this.activity.getClass();
                ObjectNode param2 = JsonUtil.newObjectNode().put("qj_mode", 2);
                this.activity.sendCommand(param2);
                return;
            case 4:
                int i4 = ActivityDeviceKP1C8812.DEFAULT_INDEX;
                this.activity.getClass();
                ObjectNode param3 = JsonUtil.newObjectNode().put("qj_mode", 3);
                this.activity.sendCommand(param3);
                return;
            case 5:
                int i5 = ActivityDeviceKP1C8812.DEFAULT_INDEX;
                this.activity.getClass();
                ObjectNode param4 = JsonUtil.newObjectNode().put("qj_mode", 4);
                this.activity.sendCommand(param4);
                return;
            case 6:
            case 7:
            case 8:
                // Modes 6, 7 and 8 share one action, so three views can open the same settings
                // screen.
                int i6 = ActivityDeviceKP1C8812.DEFAULT_INDEX;
                this.activity.openSettings();
                return;
            default:
                int i7 = ActivityDeviceKP1C8812.DEFAULT_INDEX;
                this.activity.getClass();
                // Any other mode opens the fresh-air settings screen and copies xf_k_close and
                // xf_speed from status into the intent through DeviceUtils. The screen is started
                // with secondLauncher, so its result arrives at that launcher's callback.
                Intent fanControl = new Intent(this.activity, ActivityDeviceKP1C8810AirFreshSet.class);
                DeviceUtils.putBooleanExtra(this.activity.status, "xf_k_close", true, fanControl, "xf_k_close");
                DeviceUtils.putIntExtra(this.activity.status, "xf_speed", fanControl, "xf_speed");
                this.activity.secondLauncher.launch(fanControl);
                return;
        }
    }
}
