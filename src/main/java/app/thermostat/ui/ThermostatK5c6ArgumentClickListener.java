/*
 * Handles taps on the thermostat argument screen. Kind 0 opens a picker for the upper temperature
 * limit, and kind 1 opens a three-picker time zone sheet. Kind 2 returns the collected settings to
 * the caller and closes the screen, and any other kind acts as Back. The pickers' confirm
 * listeners receive the activity and the dialog, so confirmed values flow back to the activity.
 * Kind 2 then reads those values from the activity's hiddenVisibility field and requestBody.
 */
package app.thermostat.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.thermostat.k5c6.ActivityDeviceThermostatK5C6Argument;
import com.fenmedex.neutral.R;

import app.dialog.TransparentBottomSheetDialog;
import device.kp1c8810.callbacks.ThermostatValueFormatter;
import app.device.mapping.DialogClickListener;
import ui.dialog.DialogDismissListener;

public final class ThermostatK5c6ArgumentClickListener implements View.OnClickListener {
    public final int kind;
    public final ActivityDeviceThermostatK5C6Argument activity;

    public ThermostatK5c6ArgumentClickListener(ActivityDeviceThermostatK5C6Argument activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        ActivityDeviceThermostatK5C6Argument activityDeviceThermostatK5C6Argument = this.activity;
        switch (i) {
            case 0:
                int i2 = ActivityDeviceThermostatK5C6Argument.DEFAULT_VALUE;
                activityDeviceThermostatK5C6Argument.getClass();
                View viewInflate = View.inflate(activityDeviceThermostatK5C6Argument, R.layout.view_popupwindow_simple_number_picker, null);
                TransparentBottomSheetDialog transparentBottomSheetDialog = new TransparentBottomSheetDialog(activityDeviceThermostatK5C6Argument);
                transparentBottomSheetDialog.setContentView(viewInflate);
                transparentBottomSheetDialog.show();
                ImageView imageView = (ImageView) viewInflate.findViewById(R.id.imageCancel);
                ImageView imageView2 = (ImageView) viewInflate.findViewById(R.id.imageComplete);
                TextView textView = (TextView) viewInflate.findViewById(R.id.textTitle);
                NumberPicker numberPicker = (NumberPicker) viewInflate.findViewById(R.id.numberPicker);
                // The 5 to 85 range is set before setValue, so the stored selectedMaxTemp is
                // applied within that range.
                numberPicker.setMinValue(5);
                numberPicker.setMaxValue(85);
                numberPicker.setValue(activityDeviceThermostatK5C6Argument.selectedMaxTemp);
                numberPicker.setFormatter(new ThermostatValueFormatter(2));
                textView.setText(R.string.text_upper_limit_temp_set);
                // Cancel only dismisses the sheet. Confirm is given the dialog and the picker so
                // the chosen number can be used once the user accepts.
                imageView.setOnClickListener(new DialogDismissListener(transparentBottomSheetDialog, 7));
                imageView2.setOnClickListener(new DialogClickListener(activityDeviceThermostatK5C6Argument, transparentBottomSheetDialog, numberPicker, 8));
                return;
            case 1:
                int i3 = ActivityDeviceThermostatK5C6Argument.DEFAULT_VALUE;
                activityDeviceThermostatK5C6Argument.getClass();
                View viewInflate2 = View.inflate(activityDeviceThermostatK5C6Argument, R.layout.view_popupwindow_thermostat_set_time_zone, null);
                ImageView imageView3 = (ImageView) viewInflate2.findViewById(R.id.imageCancel);
                ImageView imageView4 = (ImageView) viewInflate2.findViewById(R.id.imageComplete);
                NumberPicker numberPicker2 = (NumberPicker) viewInflate2.findViewById(R.id.numberSign);
                NumberPicker numberPicker3 = (NumberPicker) viewInflate2.findViewById(R.id.numberHour);
                NumberPicker numberPicker4 = (NumberPicker) viewInflate2.findViewById(R.id.numberMinute);
                TransparentBottomSheetDialog transparentBottomSheetDialog2 = new TransparentBottomSheetDialog(activityDeviceThermostatK5C6Argument);
                transparentBottomSheetDialog2.setContentView(viewInflate2);
                transparentBottomSheetDialog2.show();
                // The sign, hour and minute pickers are configured with 1, 12 and 59 respectively.
                // The sign picker also receives the activity's lifecycleHelper, and the minute
                // picker starts at 0.
                activityDeviceThermostatK5C6Argument.setupPicker(numberPicker2, 1, activityDeviceThermostatK5C6Argument.defaultSelection, activityDeviceThermostatK5C6Argument.lifecycleHelper);
                activityDeviceThermostatK5C6Argument.setupPicker(numberPicker3, 12, activityDeviceThermostatK5C6Argument.defaultVisibility, null);
                activityDeviceThermostatK5C6Argument.setupPicker(numberPicker4, 59, 0, null);
                imageView3.setOnClickListener(new DialogDismissListener(transparentBottomSheetDialog2, 6));
                // A single confirm listener receives all three pickers and the dialog, so sign,
                // hour and minute are read together.
                imageView4.setOnClickListener(new PickerConfirmListener(activityDeviceThermostatK5C6Argument, numberPicker2, numberPicker3, numberPicker4, transparentBottomSheetDialog2, 0));
                return;
            case 2:
                int i4 = ActivityDeviceThermostatK5C6Argument.DEFAULT_VALUE;
                activityDeviceThermostatK5C6Argument.getClass();
                Intent intent = new Intent();
                // The timeZone extra is always present and is taken from hiddenVisibility.
                intent.putExtra("timeZone", activityDeviceThermostatK5C6Argument.hiddenVisibility);
                ObjectNode objectNode = activityDeviceThermostatK5C6Argument.requestBody;
                // The data extra is added only when requestBody has at least one field, so a
                // caller that finds no data extra can treat the settings as unchanged.
                if (objectNode.size() > 0) {
                    intent.putExtra("data", objectNode.toString());
                }
                // The caller receives these extras as a successful
                // result.
                activityDeviceThermostatK5C6Argument.setResult(Activity.RESULT_OK, intent);
                // finish runs after setResult, so the result set above is the one delivered.
                activityDeviceThermostatK5C6Argument.finish();
                return;
            default:
                int i5 = ActivityDeviceThermostatK5C6Argument.DEFAULT_VALUE;
                // Any kind other than 0, 1 or 2 reaches this Back behaviour.
                activityDeviceThermostatK5C6Argument.onBackPressed();
                return;
        }
    }
}
