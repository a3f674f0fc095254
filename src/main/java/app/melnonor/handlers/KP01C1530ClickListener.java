/*
 * Routes taps on the KP01C1530 lite screen by mode. Most branches build a one-field JSON command
 * and pass it to the activity's checkFilterThenSend, deriving toggles and fan steps from the
 * activity's current status node. Other modes leave the screen, return a fast-control intent to
 * the caller, open a bottom-sheet number picker for the timer, or start the timer activity. Each
 * control gets its own instance with a fixed mode.
 */
package app.melnonor.handlers;

import app.binding.NumberPickerDialogBinding;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.NumberPicker;

import app.boiler.linkage.DismissDialogListener;
import app.dialog.TransparentBottomSheetDialog;
import app.device.type.DeviceTypeRegistry;
import app.scene.listener.SwitchFormatter;
import app.scene.listener.TimePickerValueListener;
import app.ui.DeviceActionClickListener;
import app.util.JsonUtil;
import app.util.ViewUtils;

import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2;
import com.fenmedex.app.device.melnoNorSystem.kp01c1530.KP01C1530LiteActivity;

/**
 * Click listener for KP01C1530LiteActivity
 */

public final class KP01C1530ClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick. Modes 0 and 5 both go back, and any value outside 0 to 12
     * sends kj_mode 0.
     */
    public final int mode;
    /**
     * Supplies the status and device read here, and checkFilterThenSend, the path every command in
     * this class goes through.
     */
    public final KP01C1530LiteActivity activity;

    public KP01C1530ClickListener(KP01C1530LiteActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        switch (mode){
            case 0:
                activity.onBackPressed();
                break;
            case 1:
                // Modes 1 to 4 send their own number as kj_mode; the default branch sends 0.
                activity.checkFilterThenSend(JsonUtil.newObjectNode().put("kj_mode", 1));
                break;
            case 2:
                activity.checkFilterThenSend(JsonUtil.newObjectNode().put("kj_mode", 2));
                break;
            case 3:
                activity.checkFilterThenSend(JsonUtil.newObjectNode().put("kj_mode", 3));
                break;
            case 4:
                activity.checkFilterThenSend(JsonUtil.newObjectNode().put("kj_mode", 4));
                break;
            case 5:
                activity.onBackPressed();
                break;
            case 6:
                // When the registry returns no intent, the tap does nothing and the screen stays
                // open.
                final Intent intent = DeviceTypeRegistry.of(activity.device.type).selectFastControl(activity);
                if (intent != null) {
                    intent.putExtra("device", activity.device);
                    final Intent data = new Intent();
                    data.putExtra("INTENT_KEY_FAST_CONTROL_INTENT", intent);
                    // The caller receives the fast-control intent under
                    // INTENT_KEY_FAST_CONTROL_INTENT.
                    activity.setResult(Activity.RESULT_OK, data);
                    // The result is set before leaving so it goes back with the closing screen.
                    activity.onBackPressed();
                }
                break;
            case 7:
                // A missing k_close reads as true, so a tap without that status field sends
                // k_close false.
                final boolean closed = activity.status.path("k_close").asBoolean(true);
                activity.checkFilterThenSend(JsonUtil.newObjectNode().put("k_close", !closed));
                break;
            case 8:
                // Steps one below the current fan_speed, which reads as 0 when absent. For
                // example, 3 sends 2, and an absent value sends -1.
                final int speedForDown = activity.status.path("fan_speed").asInt(0);
                activity.checkFilterThenSend(JsonUtil.newObjectNode().put("fan_speed", speedForDown - 1));
                break;
            case 9:
                // Steps one above the current speed, so 3 sends 4 and an absent value sends 1.
                final int speedForUp = activity.status.path("fan_speed").asInt(0);
                activity.checkFilterThenSend(JsonUtil.newObjectNode().put("fan_speed", speedForUp + 1));
                break;
            case 10:
                // A missing is_key_lock reads as false, so the tap then sends true.
                final boolean locked = activity.status.path("is_key_lock").asBoolean(false);
                activity.checkFilterThenSend(JsonUtil.newObjectNode().put("is_key_lock", !locked));
                break;
            case 11:
                final NumberPickerDialogBinding dialogTimerBinding =
                        NumberPickerDialogBinding.inflate(LayoutInflater.from(activity));
                final TransparentBottomSheetDialog newDialog =
                        new TransparentBottomSheetDialog(activity);
                newDialog.setContentView(dialogTimerBinding.rootView);
                newDialog.show();
                activity.lastActionTime = 0L;
                final NumberPicker picker = dialogTimerBinding.numberPicker;
                // Picker values run from 0 to 8 and start at 0. SwitchFormatter mode 16 formats
                // their labels, and TimePickerValueListener mode 10 receives each change.
                picker.setMinValue(0);
                picker.setMaxValue(8);
                picker.setValue(0);
                // FOCUS_BLOCK_DESCENDANTS stops the picker's text field from taking
                // focus and opening the keyboard.
                picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                ViewUtils.removeFilters(picker);
                picker.setFormatter(new SwitchFormatter(activity, 16));
                picker.setOnValueChangedListener(new
                        TimePickerValueListener(activity, dialogTimerBinding, 10));
                final DismissDialogListener dismissListener = new DismissDialogListener(newDialog,20);
                dialogTimerBinding.closeButton.setOnClickListener(dismissListener);
                // OK goes to DeviceActionClickListener mode 6 together with the dialog, while the
                // close button uses DismissDialogListener on the same dialog.
                final DeviceActionClickListener okListener =
                        new DeviceActionClickListener(6, activity, newDialog);
                dialogTimerBinding.okButton.setOnClickListener(okListener);
                break;
            case 12:
                final Intent intent2 = new Intent(activity, ActivityDeviceTimerV2.class);
                intent2.putExtra("device", activity.device);
                activity.startActivity(intent2);
                break;
            default:
                activity.checkFilterThenSend(JsonUtil.newObjectNode().put("kj_mode", 0));
                break;
        }
    }
}
