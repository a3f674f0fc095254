/*
 * Turns one of five fixed action codes into a click handler for the
 * ActivityDeviceMelnoNorSystemK9C3 screen. The code and the activity are stored when the listener
 * is created, and each click runs the branch for that code. Depending on the code, it opens the
 * PM25 data screen, toggles the close or auto state and sends it as a JSON command, or opens the
 * timer screen with the activity's power-on and power-off settings. Any other code shows a
 * bottom-sheet picker for a level from 1 to 6. All branches read and write the activity's public
 * fields, so they rely on the activity having set those fields before the click.
 */
package app.clicklistener;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.binding.PickerBinding;

import com.fenmedex.app.device.ActivityDeviceTimer;
import com.fenmedex.app.device.melnoNorSystem.k9c3.ActivityDeviceMelnoNorSystemK9C3;
import com.fenmedex.app.device.melnoNorSystem.k9c3.ActivityDeviceMelnoNorSystemK9C3ShowData;
import com.fenmedex.app.widget.CustomHorizontalPicker;
import com.fenmedex.neutral.R;

import app.dialog.TransparentBottomSheetDialog;

import app.boiler.linkage.ActionClickListener;
import app.boiler.linkage.DismissDialogListener;

import app.util.JsonUtil;

import views.ViewFinder;

import java.util.ArrayList;

/**
 * One instance serves one button; the same class is reused for different buttons by passing a
 * different action code.
 */
public final class MelnoNorClickListener implements View.OnClickListener {
    private final int action;
    private final ActivityDeviceMelnoNorSystemK9C3 activity;

    public MelnoNorClickListener(ActivityDeviceMelnoNorSystemK9C3 activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        ActivityDeviceMelnoNorSystemK9C3 activity = this.activity;
        // Codes 0 to 3 each have their own branch; every other value, including negative ones,
        // opens the level picker.
        switch (i) {
            case 0:
                int index0 = ActivityDeviceMelnoNorSystemK9C3.INITIAL_VALUE;
                // Both the device and the data key go into the intent, so the data screen starts
                // with the PM25 series of this device.
                Intent intent = new Intent(activity, ActivityDeviceMelnoNorSystemK9C3ShowData.class);
                intent.putExtra("device", activity.device);
                intent.putExtra("key", "PM25");
                activity.startActivity(intent);
                break;
            case 1:
                // The selection is read before it changes. updateButtonStates gets the inverted
                // value, while the k_close command carries the value as read. For example, if the
                // button was not selected, the buttons are updated with true and the command sends
                // "k_close": false.
                boolean selected = ((Button) activity.binding.buttonClose).isSelected();
                activity.updateButtonStates(!selected);
                activity.sendCommand(JsonUtil.newObjectNode().put("k_close", selected));
                break;
            case 2:
                // The auto button's selection is flipped here rather than through
                // updateButtonStates, and the command sends the new value. For example, if it was
                // selected, the button is cleared and "k_auto": false is sent.
                boolean selected2 = ((Button) activity.binding.buttonAuto).isSelected();
                ((Button) activity.binding.buttonAuto).setSelected(!selected2);
                activity.sendCommand(JsonUtil.newObjectNode().put("k_auto", !selected2));
                break;
            case 3:
                int index1 = ActivityDeviceMelnoNorSystemK9C3.INITIAL_VALUE;
                // The timer screen gets all eight schedule values as extras. Request code 1 lets
                // the activity recognise the returned schedule in its result callback.
                Intent intent2 = new Intent(activity, ActivityDeviceTimer.class);
                intent2.putExtra("power_on_hour", activity.powerOnHour);
                intent2.putExtra("power_on_minute", activity.powerOnMinute);
                intent2.putExtra("power_on_day", activity.powerOnDays);
                intent2.putExtra("power_on_enabled", activity.powerOnEnabled);
                intent2.putExtra("power_off_hour", activity.powerOffHour);
                intent2.putExtra("power_off_minute", activity.powerOffMinute);
                intent2.putExtra("power_off_day", activity.powerOffDays);
                intent2.putExtra("power_off_enabled", activity.powerOffEnabled);
                activity.startActivityForResult(intent2, 1);
                break;
            default:
                int index2 = ActivityDeviceMelnoNorSystemK9C3.INITIAL_VALUE;
                // The popup layout is inflated with no parent, so it has no layout params until
                // the dialog takes it as its content view.
                View root = LayoutInflater.from(activity)
                        .inflate(R.layout.view_pop_thermostat_kp1c3_set_temp, null, false);
                // Id of the first required view that is missing, reported in the exception below
                int missingId = R.id.horizontal_picker;
                CustomHorizontalPicker picker = (CustomHorizontalPicker) ViewFinder.findChildViewById(root, R.id.horizontal_picker);
                // The four required views are checked in a fixed order, and missingId is moved
                // forward before each lookup. If the picker and the target-temperature layout are
                // found but textCancel is not, the loop stops and the exception names textCancel.
                if (picker != null) {
                    missingId = R.id.layoutTargetTemp;
                    // This layout only has to be present; it is not passed into the binding.
                    if ((LinearLayout) ViewFinder.findChildViewById(root, R.id.layoutTargetTemp) != null) {
                        missingId = R.id.textCancel;
                        TextView textCancel = (TextView) ViewFinder.findChildViewById(root, R.id.textCancel);
                        if (textCancel != null) {
                            missingId = R.id.textOk;
                            TextView textOk = (TextView) ViewFinder.findChildViewById(root, R.id.textOk);
                            if (textOk != null) {
                                PickerBinding PopThermostatKP1C3SetTempBinding = new PickerBinding((LinearLayout) root, picker, textCancel, textOk, 0);
                                ArrayList<String> data = new ArrayList();
                                // The loop fills the picker with the strings "1" to "6", so there
                                // are six entries at indices 0 to 5.
                                int i3 = 1;
                                while (i3 <= 6) {
                                    int i32 = i3 + 1;
                                    data.add(String.valueOf(i3));
                                    i3 = i32;
                                }
                                PopThermostatKP1C3SetTempBinding.picker.setData(data);
                                // The level counts from 1 and the picker index from 0: level 1
                                // selects "1" at index 0, and level 6 selects "6" at index 5.
                                PopThermostatKP1C3SetTempBinding.picker.setCurrentIndex(activity.level - 1);
                                TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(activity);
                                dialog.setContentView(PopThermostatKP1C3SetTempBinding.root);
                                dialog.show();
                                // The two text views get their handlers after the dialog is shown,
                                // and both handlers hold the same dialog instance.
                                PopThermostatKP1C3SetTempBinding.valueText.setOnClickListener(new DismissDialogListener(dialog, 15));
                                PopThermostatKP1C3SetTempBinding.unitText.setOnClickListener(new ActionClickListener(activity, PopThermostatKP1C3SetTempBinding, dialog, 4));
                                // Returning here keeps a fully bound popup from reaching the
                                // exception below.
                                return;
                            }
                        }
                    }
                }
                // This is reached only when a required view is missing, and missingId then names
                // the first one not found.
                String resourceName = root.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
}
