/*
 * Click listener for the high-order mode screen with two behaviours picked by kind. Kind 0 opens
 * the detail screen to add a new schedule entry, after checking that fewer than five exist and
 * looking up the device's brand and model in the DeviceRegistry cache. Any other kind shows a
 * bottom-sheet picker for the action to take when nothing is configured, seeded from the screen's
 * modeState. The picker's OK button hands the choice to ActionClickListener kind 9, and its close
 * button uses DialogDismissClickListener kind 1.
 */
package app.infrared.listeners;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderMode;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderModeDetail;
import com.fenmedex.neutral.R;

import app.binding.NumberPickerDialogBinding;
import app.boiler.linkage.ActionClickListener;
import app.dialog.ToastHelper;
import app.dialog.TransparentBottomSheetDialog;
import app.device.store.DeviceRegistry;
import app.scene.listener.SwitchFormatter;
import app.scene.listener.TimePickerValueListener;
import app.util.JsonUtil;
import app.util.ViewUtils;

public final class ModeAddOrEditClickListener implements View.OnClickListener {
    private final int kind;
    private final ActivityDeviceInfraredHighOrderMode mode;
    public ModeAddOrEditClickListener(ActivityDeviceInfraredHighOrderMode mode, int kind) {
        this.kind = kind;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        switch (kind){
            case 0:

            int count = mode.scheduleAdapter.getData().size();
            // Entry limit is five: with 5 entries already listed, the toast appears and no screen
            // opens; with 4, the add goes ahead.
            if (count >= 5) {
                ToastHelper.show(mode, mode.getString(R.string.text_count_up_to_limit));
            } else {
                // An empty ObjectNode stands in when the device has no cached entry, so path()
                // yields missing nodes and brand and model fall back to "" rather than failing.
                JsonNode _deviceCache = (JsonNode) DeviceRegistry.devices.getOrDefault(mode.device.deviceId, JsonUtil.newObjectNode());
                JsonNode jsonNode = _deviceCache.path("ir_lib_pp");
                String brand = jsonNode.asText("");

                JsonNode _model = _deviceCache.path("ir_lib_xh");
                String model = _model.asText("");

                Intent mIntent = new Intent(mode, ActivityDeviceInfraredHighOrderModeDetail.class);
                // Index -1 marks a new entry; ModeListListener passes the row position here when
                // an existing entry is edited, and both use request code 0xa1 so results arrive at
                // the same place.
                mIntent.putExtra("index", -1);
                mIntent.putExtra("brand", brand);
                mIntent.putExtra("model", model);
                mode.startActivityForResult(mIntent, 0xa1);
            }

            break;
            default:

            NumberPickerDialogBinding dialogBinding = NumberPickerDialogBinding.inflate(LayoutInflater.from(mode));

            TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(mode);
            dialog.setContentView(dialogBinding.rootView);
            dialog.show();

            dialogBinding.titleText.setText(R.string.text_no_configured_time);
            // modeState must already hold an Integer, normally set from no_conf_act by
            // ModeDataConsumer kind 3; a null value would throw when unboxed here and below.
            String currentStatusText = mode.getStatusText((Integer) mode.modeState.getValue());
            dialogBinding.actionText.setText(currentStatusText);

            dialogBinding.numberPicker.setOnValueChangedListener(new TimePickerValueListener(mode, dialogBinding, 0xc));
            int currentValue = (Integer) mode.modeState.getValue();
            SwitchFormatter formatter = new SwitchFormatter(mode, 0x12);
            // The formatter is cleared, the range and current value are set, and only then is the
            // SwitchFormatter attached, so it is never applied while the picker is still being
            // configured.
            dialogBinding.numberPicker.setFormatter(null);
            dialogBinding.numberPicker.setMinValue(0);
            // The picker offers just two values, 0 and 1, matching the no-configuration action
            // stored in modeState.
            dialogBinding.numberPicker.setMaxValue(1);
            dialogBinding.numberPicker.setValue(currentValue);
            dialogBinding.numberPicker.setFormatter(formatter);
            // block focus on the picker's inner input field
            dialogBinding.numberPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // Called after focus is blocked so the picker's inner text field keeps no input
            // filters; values are chosen by scrolling only.
            ViewUtils.removeFilters(dialogBinding.numberPicker);
            dialogBinding.closeButton.setOnClickListener(new DialogDismissClickListener(dialog, 1));
            dialogBinding.okButton.setOnClickListener(new ActionClickListener(mode, dialogBinding, dialog, 9));

                break;
        }

    }
}
