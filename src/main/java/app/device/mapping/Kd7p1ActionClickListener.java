/*
 * Turns taps on a KD7P1 socket's bottom-sheet menu into one of five actions, picked by the integer
 * type given at construction. Types 0 to 2 open device info, the alarm-setting screen (request
 * code 7) or the alarm-message screen (request code 8), reading values from the activity's status
 * JSON or device. Type 3 shows a power-off-memory radio dialog, and any other type shows a 0 to 60
 * number picker in a second bottom sheet. Every branch dismisses the menu sheet it was built with.
 * The distinct request codes let the activity tell the two results apart in onActivityResult.
 */
package app.device.mapping;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.boiler.linkage.ActionClickListener;
import app.dialog.TransparentBottomSheetDialog;
import app.listeners.DialogDismissListener;
import control.RadioCheckedListener;
import app.util.ViewUtils;

import com.fenmedex.app.device.ActivityDeviceAlarmMsg;
import com.fenmedex.app.device.ActivityDeviceAlarmSetting;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKD7P1;
import com.fenmedex.neutral.R;

public final class Kd7p1ActionClickListener implements View.OnClickListener {
    /**
     * Chooses the switch branch in onClick; values above 3 all land in the default picker branch.
     */
    public final int type;
    public final ActivityDeviceSocketKD7P1 activity;
    /**
     * The menu sheet this listener's button lives in; each branch dismisses it.
     */
    public final TransparentBottomSheetDialog dialog;

    public Kd7p1ActionClickListener(ActivityDeviceSocketKD7P1 activityDeviceSocketKD7P1, TransparentBottomSheetDialog transparentBottomSheetDialog, int i) {
        this.type = i;
        this.activity = activityDeviceSocketKD7P1;
        this.dialog = transparentBottomSheetDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ActivityDeviceSocketKD7P1 activityDeviceSocketKD7P1 = this.activity;
        TransparentBottomSheetDialog transparentBottomSheetDialog = this.dialog;
        switch (this.type) {
            case 0:
                int i = ActivityDeviceSocketKD7P1.STATE_NONE;
                activityDeviceSocketKD7P1.openDeviceInfo();
                // The sheet is closed only after openDeviceInfo has been called on the activity.
                transparentBottomSheetDialog.dismiss();
                return;
            case 1:
                int i2 = ActivityDeviceSocketKD7P1.STATE_NONE;
                activityDeviceSocketKD7P1.getClass();
                Intent intent = new Intent();
                intent.setClass(activityDeviceSocketKD7P1, ActivityDeviceAlarmSetting.class);
                // The int array carries no keys, so its five slots are positional: max_I, min_V,
                // max_P, max_temp_i, std_type. Absent keys read as 0, except max_temp_i, which is
                // -1 when the key is absent, so an absent value and a real 0 differ in that slot
                // only.
                intent.putExtra("data", new int[]{activityDeviceSocketKD7P1.status.path("max_I").asInt(0), activityDeviceSocketKD7P1.status.path("min_V").asInt(0), activityDeviceSocketKD7P1.status.path("max_P").asInt(0), activityDeviceSocketKD7P1.status.has("max_temp_i") ? activityDeviceSocketKD7P1.status.path("max_temp_i").asInt(0) : -1, activityDeviceSocketKD7P1.status.path("std_type").asInt(0)});
                // Request code 7 marks this result as coming from the alarm-setting screen.
                activityDeviceSocketKD7P1.startActivityForResult(intent, 7);
                transparentBottomSheetDialog.dismiss();
                return;
            case 2:
                int i3 = ActivityDeviceSocketKD7P1.STATE_NONE;
                activityDeviceSocketKD7P1.getClass();
                Intent intent2 = new Intent();
                intent2.setClass(activityDeviceSocketKD7P1, ActivityDeviceAlarmMsg.class);
                intent2.putExtra("sn", activityDeviceSocketKD7P1.device.serialNumber);
                // Only the serial number goes across, under "sn", and request code 8 marks the
                // result.
                activityDeviceSocketKD7P1.startActivityForResult(intent2, 8);
                transparentBottomSheetDialog.dismiss();
                return;
            case 3:
                int i4 = ActivityDeviceSocketKD7P1.STATE_NONE;
                activityDeviceSocketKD7P1.getClass();
                // The menu is closed before the new dialog is built, so the two are never on
                // screen together.
                transparentBottomSheetDialog.dismiss();
                View inflate = View.inflate(activityDeviceSocketKD7P1, R.layout.view_dialog_power_off_memory_set, null);
                RadioGroup radioGroup = (RadioGroup) inflate.findViewById(R.id.radio_group);
                RadioButton radioButton = (RadioButton) inflate.findViewById(R.id.rb_before_power_off);
                RadioButton radioButton2 = (RadioButton) inflate.findViewById(R.id.rb_power_off);
                RadioButton radioButton3 = (RadioButton) inflate.findViewById(R.id.rb_power_on);
                // A recover value of 0, 1 or 2 checks exactly one button (before power off, power
                // off, power on). A missing key reads as -1 and leaves all three unchecked;
                // recover 1 checks only rb_power_off.
                int asInt = activityDeviceSocketKD7P1.status.path("recover").asInt(-1);
                radioButton.setChecked(asInt == 0);
                radioButton2.setChecked(asInt == 1);
                radioButton3.setChecked(asInt == 2);
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activityDeviceSocketKD7P1);
                builder.setView(inflate);
                // A null listener still closes the dialog, since AlertDialog buttons dismiss by
                // default.
                builder.setNegativeButton(R.string.text_cancel, null);
                androidx.appcompat.app.AlertDialog alertDialog = builder.create();
                // The radio listener is handed the built AlertDialog, which is why it is attached
                // only after create().
                radioGroup.setOnCheckedChangeListener(new RadioCheckedListener(activityDeviceSocketKD7P1, alertDialog, 2));
                alertDialog.show();
                return;
            default:
                int i5 = ActivityDeviceSocketKD7P1.STATE_NONE;
                activityDeviceSocketKD7P1.getClass();
                transparentBottomSheetDialog.dismiss();
                View inflate2 = View.inflate(activityDeviceSocketKD7P1, R.layout.activity_device_air_conditioner_socket_popupwindow_view_delay_shutdown_set, null);
                Button button = (Button) inflate2.findViewById(R.id.buttonCancel);
                Button button2 = (Button) inflate2.findViewById(R.id.buttonSave);
                NumberPicker numberPicker = (NumberPicker) inflate2.findViewById(R.id.numberPicker);
                numberPicker.setValue(0);
                // The picker offers 0 to 60 and opens at 0.
                numberPicker.setMaxValue(60);
                ViewUtils.removeFilters(numberPicker);
                ViewUtils.setDividerColor(numberPicker, 0);
                TransparentBottomSheetDialog transparentBottomSheetDialog2 = new TransparentBottomSheetDialog(activityDeviceSocketKD7P1);
                transparentBottomSheetDialog2.setContentView(inflate2);
                transparentBottomSheetDialog2.show();
                // Cancel only dismisses the new sheet; the menu sheet was already closed above.
                button.setOnClickListener(new DialogDismissListener(transparentBottomSheetDialog2, 15));
                // Save gets both the picker and the new sheet, so it can read the chosen value and
                // close the sheet.
                button2.setOnClickListener(new ActionClickListener(activityDeviceSocketKD7P1, numberPicker, transparentBottomSheetDialog2, 29));
                return;
        }
    }
}
