/*
 * Handles taps on the KD06P0100 control screen, with one listener class serving several views
 * through the action code fixed at construction. Actions 0 and 1 choose which of the two lines
 * later commands address by setting currentControl; power, setpoint, gear and mode commands then
 * use the keys ending in 1 or 2 for that line. The picker actions build a number picker dialog
 * from the cached status and attach a confirm listener that sends the chosen value. The status and
 * currentControl read here therefore decide both the starting value and the key written on
 * confirm.
 */
package kd06p0100;

import app.binding.NumberPickerDialogBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.device.ui.TemperatureFormatter;

import app.dialog.TransparentBottomSheetDialog;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.fenmedex.app.device.kd06p0100.KD06P0100Activity;
import com.fenmedex.neutral.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.melnonor.handlers.DialogDismissListener;

import app.scene.listener.TimePickerValueListener;
import app.scene.listener.SwitchFormatter;

import app.device2.DialogClickHandler;

import app.util.JsonUtil;

import app.device.infrared.DismissDialogClick;

import androidx.core.content.ContextCompat;

import converter.TemperatureConverter;

public final class Kd06p0100OptionClickListener implements View.OnClickListener {
    public final int action;
    public final KD06P0100Activity activity;

    public Kd06p0100OptionClickListener(KD06P0100Activity kD06P0100Activity, int i) {
        this.action = i;
        this.activity = kD06P0100Activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        KD06P0100Activity activity = this.activity;
        switch (i) {
            case 0:
                activity.currentControl = 0;
                ((LinearLayout) activity.binding.line1Layout).setSelected(true);
                ((TextView) activity.binding.line1Text).setSelected(true);
                ((LinearLayout) activity.binding.line2Layout).setSelected(false);
                ((TextView) activity.binding.line2Text).setSelected(false);
                LinearLayout root = activity.binding.root;
                root.setBackground(ContextCompat.getDrawable(activity, R.drawable.kd06p0100_background_radius_5_1));
                activity.onStatusUpdated(activity.status);
                break;
            case 1:
                activity.currentControl = 1;
                ((LinearLayout) activity.binding.line2Layout).setSelected(true);
                ((TextView) activity.binding.line2Text).setSelected(true);
                ((LinearLayout) activity.binding.line1Layout).setSelected(false);
                ((TextView) activity.binding.line1Text).setSelected(false);
                LinearLayout root2 = activity.binding.root;
                root2.setBackground(ContextCompat.getDrawable(activity, R.drawable.kd06p0100_background_radius_5_2));
                activity.onStatusUpdated(activity.status);
                break;
            case 2:
                // The command carries the button's current selected state as the shutdown flag: a
                // selected button gives onOff false and sends shutdown1 or shutdown2 as true, and
                // an unselected one sends false.
                boolean onOff = !activity.binding.powerButton.isSelected();
                activity.sendCommand(JsonUtil.newObjectNode().put(activity.currentControl == 1 ? "shutdown2" : "shutdown1", !onOff));
                break;
            case 3:
                // Device type 1 adjusts a temperature, any other type adjusts a gear level.
                if (activity.deviceType == 1) {
                    NumberPickerDialogBinding inflate = NumberPickerDialogBinding.inflate(LayoutInflater.from(activity));
                    inflate.titleText.setText("调节温度");
                    JsonNode bgCfg = activity.status.path("bg_cfg");
                    int asInt = activity.currentControl == 1 ? bgCfg.path(1).asInt() : bgCfg.path(0).asInt();
                    JsonNode status2 = activity.status;
                    StringBuilder sb = new StringBuilder();
                    sb.append(activity.currentControl == 1 ? "temp_set2" : "temp_set1");
                    sb.append("");
                    // The current setpoint falls back to 5 when temp_set1 or temp_set2 is absent.
                    int asInt2 = status2.path(sb.toString()).asInt(5);
                    KD06P0100Activity activity5 = activity;
                    activity5.setupNumberPicker(inflate.numberPicker, 5, asInt, asInt2, activity5.helper);
                    BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity);
                    bottomSheetDialog.setContentView(inflate.root);
                    bottomSheetDialog.show();
                    inflate.closeButton.setOnClickListener(new DialogDismissListener(bottomSheetDialog, 10));
                    // Option 0 makes the confirm listener send the picked value as temp_set1 or
                    // temp_set2 and close the dialog.
                    inflate.okButton.setOnClickListener(new Kd06p0100PickerConfirmListener(activity, inflate, bottomSheetDialog, 0));
                    break;
                } else {
                    NumberPickerDialogBinding inflate2 = NumberPickerDialogBinding.inflate(LayoutInflater.from(activity));
                    inflate2.titleText.setText("调节档位");
                    KD06P0100Activity activity6 = activity;
                    JsonNode jsonNode = activity6.status;
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(activity6.currentControl == 1 ? "gear2" : "gear1");
                    sb2.append("");
                    // The gear picker gets 1 and 60 with the current gear1 or gear2, which
                    // defaults to 1 when missing.
                    activity6.setupNumberPicker(inflate2.numberPicker, 1, 60, jsonNode.path(sb2.toString()).asInt(1), null);
                    BottomSheetDialog dialog = new BottomSheetDialog(activity);
                    dialog.setContentView(inflate2.root);
                    dialog.show();
                    inflate2.closeButton.setOnClickListener(new DialogDismissListener(dialog, 11));
                    // Option 1 confirms the value as gear1 or gear2.
                    inflate2.okButton.setOnClickListener(new Kd06p0100PickerConfirmListener(activity, inflate2, dialog, 1));
                    break;
                }
            case 4:
                int i3 = KD06P0100Activity.DEFAULT_VALUE;
                NumberPickerDialogBinding inflate3 = NumberPickerDialogBinding.inflate(LayoutInflater.from(activity));
                inflate3.titleText.setText("断电时间");
                // Nine entries match the 0 to 8 passed to setupNumberPicker; the value-change
                // listener, the formatter and the confirm handler all receive this same array.
                int[] iArr2 = {0, 1, 2, 4, 6, 8, 10, 12, 16};
                inflate3.numberPicker.setOnValueChangedListener(new TimePickerValueListener(iArr2, inflate3, 17));
                activity.setupNumberPicker(inflate3.numberPicker, 0, 8, 0, new SwitchFormatter(iArr2, 24));
                // The dialog's time label starts at the current local time formatted as hours and
                // minutes, e.g. 14:05.
                Calendar instance = Calendar.getInstance();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                String time = simpleDateFormat.format(instance.getTime());
                inflate3.timeText.setText(time);
                TransparentBottomSheetDialog bottomSheetDialog2 = new TransparentBottomSheetDialog(activity);
                bottomSheetDialog2.setContentView(inflate3.root);
                bottomSheetDialog2.show();
                inflate3.closeButton.setOnClickListener(new DismissDialogClick(bottomSheetDialog2, 4));
                // Unlike the other pickers, this one confirms through a separate handler and shows
                // in a transparent bottom sheet.
                inflate3.okButton.setOnClickListener(new DialogClickHandler(activity, iArr2, inflate3, bottomSheetDialog2, 3));
                break;
            default:
                int i2 = KD06P0100Activity.DEFAULT_VALUE;
                NumberPickerDialogBinding inflate4 = NumberPickerDialogBinding.inflate(LayoutInflater.from(activity));
                inflate4.titleText.setText("选择模式");
                KD06P0100Activity activity8 = activity;
                JsonNode st = activity8.status;
                StringBuilder sb3 = new StringBuilder();
                sb3.append(activity.currentControl == 1 ? "mode2" : "mode1");
                sb3.append("");
                // mode1 or mode2 defaults to 0 when absent.
                int value = st.path(sb3.toString()).asInt();
                // The value passed after 0 is the number of Mode constants minus two, e.g. 3 when
                // Mode has five.
                int length = TemperatureConverter.Mode.values().length - 2;
                KD06P0100Activity activity7 = activity;
                activity7.setupNumberPicker(inflate4.numberPicker, 0, length, value, new TemperatureFormatter(27));
                BottomSheetDialog dialog2 = new BottomSheetDialog(activity);
                dialog2.setContentView(inflate4.root);
                dialog2.show();
                inflate4.closeButton.setOnClickListener(new DialogDismissListener(dialog2, 12));
                // Option 2 falls to the confirm listener's default case, which sends mode1 or
                // mode2.
                inflate4.okButton.setOnClickListener(new Kd06p0100PickerConfirmListener(activity, inflate4, dialog2, 2));
                break;
        }
    }
}
