/*
 * Handles clicks on the holiday configuration screen, with the mode fixed at construction. Mode 0
 * goes back. Mode 1 reads the hours and temperature subjects, puts them in an ObjectNode returned
 * with RESULT_OK and finishes the activity. Mode 2 and any higher mode open bottom-sheet dialogs
 * with number pickers, and their confirm buttons get DialogClickListener instances holding the
 * activity, the dialog binding and the dialog.
 */
package velvitia;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import app.device.mapping.DialogClickListener;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6HolidayConfig;
import com.fenmedex.neutral.R;

import app.binding.DatePickerDialogBinding;
import app.binding.NumberPickerDialogBinding;

import app.dialog.TransparentBottomSheetDialog;

import app.thermostat.param.DialogDismissListener;

import device.kp1c8810.callbacks.ThermostatValueFormatter;

import app.util.JsonUtil;

import app.json.DeviceUtils;

public final class HolidayConfigClickListener implements View.OnClickListener {

    public final int mode;
    public final ActivityDeviceThermostatKP1C6HolidayConfig config;

    public HolidayConfigClickListener(ActivityDeviceThermostatKP1C6HolidayConfig activityDeviceThermostatKP1C6HolidayConfig, int i) {
        mode = i;
        config = activityDeviceThermostatKP1C6HolidayConfig;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        ActivityDeviceThermostatKP1C6HolidayConfig config = this.config;
        switch (mode) {
            case 0:
                int backDefault = ActivityDeviceThermostatKP1C6HolidayConfig.DEFAULT_VALUE;
                config.onBackPressed();
                return;
            case 1:
                int saveDefault = ActivityDeviceThermostatKP1C6HolidayConfig.DEFAULT_VALUE;
                ObjectNode objectNode = JsonUtil.newObjectNode().put("xj_hours", (Integer) config.pickerXJHours.getValue()).put("xj_temp_set", (Integer) config.pickerXJTemp.getValue());
                Intent intent = new Intent();
                // The node is passed as an object extra rather than as its JSON string, so the
                // receiver reads "setting" with the matching object getter.
                intent.putExtra("setting", objectNode);
                config.setResult(Activity.RESULT_OK, intent);
                config.finish();
                return;
            case 2:
                // Duration dialog: the stored hours are split into days and remaining hours
                int durationDefault = ActivityDeviceThermostatKP1C6HolidayConfig.DEFAULT_VALUE;
                DatePickerDialogBinding hour = DatePickerDialogBinding.inflateTwoPickers(LayoutInflater.from(config));
                TransparentBottomSheetDialog hourDialog = new TransparentBottomSheetDialog(config);
                DeviceUtils.showDialogContent(hour, hourDialog);
                hour.textTitle.setText(R.string.text_duration);
                int hours = (Integer) config.pickerXJHours.getValue();
                // The stored total is split into whole days and leftover hours. For example, 50
                // hours gives 2 days on the days picker and 2 hours on the hours picker.
                int daysValue = hours / 24;
                int hour2Value = hours % 24;
                // Days range from 0 to 10 and hours from 0 to 23, with HolidayPeriodFormatter
                // modes 0 and 1 supplying plural day and hour labels.
                config.setupPicker(hour.pickerDays, 0, 10, daysValue, new HolidayPeriodFormatter(config, 0));
                config.setupPicker(hour.pickerHours, 0, 23, hour2Value, new HolidayPeriodFormatter(config, 1));
                hour.buttonCancel.setOnClickListener(new DialogDismissListener(hourDialog, 20));
                ((Button) hour.buttonConfirm).setOnClickListener(new DialogClickListener(config, hour, hourDialog, 14));
                return;
            default:
                // Any mode above 2 opens the temperature dialog.
                int temperatureDefault = ActivityDeviceThermostatKP1C6HolidayConfig.DEFAULT_VALUE;
                NumberPickerDialogBinding tempBinding = NumberPickerDialogBinding.inflate(LayoutInflater.from(config));
                String label = config.getString(R.string.label_status_temperature);
                tempBinding.titleText.setText(label);
                // The picker runs from 2 to 15, starts at the current xj temperature value and
                // shows its labels through ThermostatValueFormatter(16).
                config.setupPicker(tempBinding.numberPicker, 2, 15, (Integer) config.pickerXJTemp.getValue(), new ThermostatValueFormatter(16));
                TransparentBottomSheetDialog tempDialog = new TransparentBottomSheetDialog(config);
                // Unlike the duration dialog, this one sets its content and shows itself directly
                // instead of going through DeviceUtils.
                tempDialog.setContentView(tempBinding.root);
                tempDialog.show();
                DialogDismissListener cancelListener = new DialogDismissListener(tempDialog, 21);
                tempBinding.closeButton.setOnClickListener(cancelListener);
                DialogClickListener okListener = new DialogClickListener(config, tempBinding, tempDialog, 15);
                tempBinding.okButton.setOnClickListener(okListener);
                return;
        }
    }
}
