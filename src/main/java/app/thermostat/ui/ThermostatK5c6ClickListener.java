/*
 * Handles taps on the K5C6 thermostat screen, with kind choosing the action. Kinds 0 and 1 toggle
 * power and the key lock through sendRequest, in the same way as the K5C2 screen. Kinds 2 and 3
 * open a bottom sheet with a number picker for mode or fan speed. Each picker's confirm button is
 * wired to ThermostatK5c6PickerConfirmListener, which sends the picked value. Any other kind opens
 * the timer. Picker ranges and starting values come from the activity's device type and status
 * JSON.
 */
package app.thermostat.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.ImageButton;
import android.widget.NumberPicker;

import app.device.ViewUtils;
import app.dialog.TransparentBottomSheetDialog;
import databinding.ActivityTimeListBinding;
import app.util.JsonUtil;

import com.fenmedex.app.device.thermostat.k5c6.ActivityDeviceThermostatK5C6;
import com.fenmedex.neutral.R;

import ui.dialog.DialogDismissListener;

public final class ThermostatK5c6ClickListener implements View.OnClickListener {
    public final int kind;
    public final ActivityDeviceThermostatK5C6 activity;

    public ThermostatK5c6ClickListener(ActivityDeviceThermostatK5C6 activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        ActivityDeviceThermostatK5C6 activityDeviceThermostatK5C6 = this.activity;
        switch (i) {
            case 0:
                ViewUtils.disableClick((ImageButton) activityDeviceThermostatK5C6.binding.buttonPower);
                // A selected power button gives z false and sends k_close true, so the request
                // always carries the button's current selected state.
                boolean z = !((ImageButton) activityDeviceThermostatK5C6.binding.buttonPower).isSelected();
                activityDeviceThermostatK5C6.sendRequest(JsonUtil.newObjectNode().put("k_close", !z));
                return;
            case 1:
                int i2 = ActivityDeviceThermostatK5C6.DEFAULT_MODE5;
                // A missing or non-boolean is_key_lock counts as false, so the first tap then
                // sends true.
                boolean zAsBoolean = activityDeviceThermostatK5C6.status.path("is_key_lock").asBoolean(false);
                activityDeviceThermostatK5C6.sendRequest(JsonUtil.newObjectNode().put("is_key_lock", !zAsBoolean));
                return;
            case 2:
                int i3 = ActivityDeviceThermostatK5C6.DEFAULT_MODE5;
                activityDeviceThermostatK5C6.getClass();
                final ActivityTimeListBinding activityTimeListBindingInflate = ActivityTimeListBinding.inflateNumberPicker(LayoutInflater.from(activityDeviceThermostatK5C6));
                final TransparentBottomSheetDialog transparentBottomSheetDialog = new TransparentBottomSheetDialog(activityDeviceThermostatK5C6);
                transparentBottomSheetDialog.setContentView(activityTimeListBindingInflate.getRoot());
                transparentBottomSheetDialog.show();
                activityTimeListBindingInflate.cancelView.setOnClickListener(new DialogDismissListener(transparentBottomSheetDialog, 5));
                NumberPicker numberPicker = activityTimeListBindingInflate.picker;
                // FOCUS_BLOCK_DESCENDANTS keeps the picker's text field
                // from taking focus and opening the keyboard.
                numberPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                // Type 2 devices offer only two modes, which the kind 1 formatter labels as
                // refrigeration for 0 and hot for other values. Other devices offer four, labelled
                // by the kind 2 formatter.
                if (activityDeviceThermostatK5C6.device.type == 2) {
                    numberPicker.setMinValue(0);
                    numberPicker.setMaxValue(1);
                    // The picker starts at the status mode, or at 0 when the field is absent.
                    numberPicker.setValue(activityDeviceThermostatK5C6.status.path("mode").asInt(0));
                    numberPicker.setFormatter(new ThermostatK5c6ValueFormatter(activityDeviceThermostatK5C6, 1));
                } else {
                    numberPicker.setMinValue(0);
                    numberPicker.setMaxValue(3);
                    numberPicker.setValue(activityDeviceThermostatK5C6.status.path("mode").asInt(0));
                    numberPicker.setFormatter(new ThermostatK5c6ValueFormatter(activityDeviceThermostatK5C6, 2));
                }
                app.util.ViewUtils.removeFilters(numberPicker);
                // Confirm kind 1 sends the picker value as mode.
                activityTimeListBindingInflate.confirmView.setOnClickListener(new ThermostatK5c6PickerConfirmListener(activityDeviceThermostatK5C6, activityTimeListBindingInflate, transparentBottomSheetDialog, 1));
                return;
            case 3:
                int i4 = ActivityDeviceThermostatK5C6.DEFAULT_MODE5;
                activityDeviceThermostatK5C6.getClass();
                ActivityTimeListBinding activityTimeListBindingInflate2 = ActivityTimeListBinding.inflateNumberPicker(LayoutInflater.from(activityDeviceThermostatK5C6));
                // Only this sheet changes the title; the mode sheet keeps the layout's own title.
                activityTimeListBindingInflate2.titleView.setText(R.string.text_fan_select);
                TransparentBottomSheetDialog transparentBottomSheetDialog2 = new TransparentBottomSheetDialog(activityDeviceThermostatK5C6);
                transparentBottomSheetDialog2.setContentView(activityTimeListBindingInflate2.getRoot());
                transparentBottomSheetDialog2.show();
                activityTimeListBindingInflate2.cancelView.setOnClickListener(new DialogDismissListener(transparentBottomSheetDialog2, 4));
                NumberPicker numberPicker2 = activityTimeListBindingInflate2.picker;
                numberPicker2.setMinValue(0);
                numberPicker2.setMaxValue(3);
                // Values 0 to 3 are shown as low, middle, high and auto by the kind 0 formatter.
                // The start is the status fan_set, or 0 when the field is absent.
                numberPicker2.setValue(activityDeviceThermostatK5C6.status.path("fan_set").asInt(0));
                app.util.ViewUtils.removeFilters(numberPicker2);
                numberPicker2.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                numberPicker2.setFormatter(new ThermostatK5c6ValueFormatter(activityDeviceThermostatK5C6, 0));
                // Confirm kind 0 sends the picker value as fan_set.
                activityTimeListBindingInflate2.confirmView.setOnClickListener(new ThermostatK5c6PickerConfirmListener(activityDeviceThermostatK5C6, activityTimeListBindingInflate2, transparentBottomSheetDialog2, 0));
                return;
            default:
                int i5 = ActivityDeviceThermostatK5C6.DEFAULT_MODE5;
                // Every kind above 3 opens the timer.
                activityDeviceThermostatK5C6.openTimer();
                return;
        }
    }
}
