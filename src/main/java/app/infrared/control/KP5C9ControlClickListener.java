/*
 * Sends taps on the KP5C9 control screen to the activity, with one listener object per control and
 * an int action that picks the behaviour. Most codes open sensor history for a named key through
 * showSensorHistory. The others toggle the relay, open the timer or energy statistics screens, or
 * build a delayed-shutdown picker sheet whose OK button passes control to
 * KP5C9DialogClickListener. Each branch reads state from the shared activity and sends commands
 * through it, so the listener keeps no state beyond its two fields.
 */
package app.infrared.control;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.NumberPicker;

import app.binding.NumberPickerDialogBinding;
import app.dialog.TransparentBottomSheetDialog;
import app.infrared.listeners.DialogDismissClickListener;
import app.scene.listener.SwitchFormatter;
import app.scene.listener.TimePickerValueListener;
import app.util.JsonUtil;
import app.util.ViewUtils;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.ActivityDeviceEnergyDataStatistics;
import com.fenmedex.app.device.ActivityDeviceTimerV1;
import com.fenmedex.app.device.infrared.ac.kp5c9.ActivityDeviceInfraredACKP5C9ControlType;

public final class KP5C9ControlClickListener implements View.OnClickListener {

    /**
     * Picks the branch in onClick; any code outside 0 to 9 opens energy statistics.
     */
    private final int action;
    private final ActivityDeviceInfraredACKP5C9ControlType activity;

    public KP5C9ControlClickListener(ActivityDeviceInfraredACKP5C9ControlType activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 9:
                final ActivityDeviceInfraredACKP5C9ControlType activity = this.activity;
                activity.showSensorHistory("co2");
                return;
            case 8:
                final ActivityDeviceInfraredACKP5C9ControlType activity2 = this.activity;
                activity2.showSensorHistory("hum");
                return;
            case 7:
                final ActivityDeviceInfraredACKP5C9ControlType activity3 = this.activity;
                activity3.showSensorHistory("ch2o");
                return;
            case 6:
                final ActivityDeviceInfraredACKP5C9ControlType activity4 = this.activity;
                // Delayed shutdown: inflates a number picker into a bottom sheet and shows the
                // sheet before the picker is configured.
                final NumberPickerDialogBinding binding = NumberPickerDialogBinding.inflate(LayoutInflater.from(activity4));
                final TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(activity4);
                dialog.setContentView(binding.root);
                dialog.show();
                final NumberPicker picker = binding.numberPicker;
                // The picker keeps NumberPicker's default minimum of 0, so its range is 0 to 60;
                // the formatter decides how each number is displayed.
                picker.setMaxValue(60);
                // FOCUS_BLOCK_DESCENDANTS: the picker's text field takes no focus
                picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                ViewUtils.removeFilters(picker);
                picker.setFormatter((NumberPicker.Formatter)new SwitchFormatter(activity4, 22));
                // The stored delay is reset to 0 together with the picker, so pressing OK without
                // moving the picker sends 0 instead of a value left over from an earlier sheet.
                activity4.delayShutdown = 0L;
                binding.actionText.setText((CharSequence)"");
                picker.setValue(0);
                // The listener is attached only after the picker has been set to 0.
                picker.setOnValueChangedListener((NumberPicker.OnValueChangeListener)new TimePickerValueListener(activity4, binding, 16));
                final DialogDismissClickListener dismissClickListener = new DialogDismissClickListener(dialog, 28);
                binding.closeButton.setOnClickListener((View.OnClickListener)dismissClickListener);
                // Action 5 falls into the default branch of KP5C9DialogClickListener, which sends
                // delayShutdown as relay_delay_shutdown and then dismisses this sheet.
                final KP5C9DialogClickListener kp5C9DialogClickListener = new KP5C9DialogClickListener(activity4, dialog, 5);
                binding.okButton.setOnClickListener((View.OnClickListener)kp5C9DialogClickListener);
                return;
            case 5:
                final ActivityDeviceInfraredACKP5C9ControlType activity5 = this.activity;
                final Intent intent = new Intent();
                // Passes the device object under the key device, the same key that the energy
                // statistics branch uses.
                intent.setClass(activity5, ActivityDeviceTimerV1.class);
                intent.putExtra("device", activity5.device);
                activity5.startActivity(intent);
                return;
            case 4:
                final ActivityDeviceInfraredACKP5C9ControlType activity6 = this.activity;
                // A missing relay_on reads as false, so the first tap sends true. Only the command
                // is sent and status is not flipped here, so the next tap reads whatever status
                // holds at that time.
                final boolean asBoolean = activity6.status.path("relay_on").asBoolean(false);
                final ObjectNode put = JsonUtil.newObjectNode().put("relay_on", !asBoolean);
                activity6.sendCommand(put);
                return;
            case 3:
                final ActivityDeviceInfraredACKP5C9ControlType activity7 = this.activity;
                activity7.showSensorHistory("ch2o");
                return;
            case 2:
                final ActivityDeviceInfraredACKP5C9ControlType activity8 = this.activity;
                activity8.showSensorHistory("tvoc");
                return;
            case 1:
                final ActivityDeviceInfraredACKP5C9ControlType activity9 = this.activity;
                activity9.showSensorHistory("tvoc");
                return;
            case 0:
                final ActivityDeviceInfraredACKP5C9ControlType activity10 = this.activity;
                activity10.showSensorHistory("temp");
                return;
            default:
                // Any other code, including a negative one, opens energy statistics for the
                // device.
                final ActivityDeviceInfraredACKP5C9ControlType activity11 = this.activity;
                activity11.getClass();
                final Intent intent2 = new Intent();
                intent2.setClass(activity11, ActivityDeviceEnergyDataStatistics.class);
                intent2.putExtra("device", activity11.device);
                activity11.startActivity(intent2);
        }
    }
}
