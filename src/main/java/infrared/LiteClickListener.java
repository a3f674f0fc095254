/*
 * Handles clicks on KP5C1LiteActivity, with the action code chosen at construction. Actions 2 and
 * 6 do not start a screen themselves. They wrap the target intent under
 * "INTENT_KEY_FAST_CONTROL_INTENT" in a RESULT_OK result and go back, handing it to the caller.
 * Other actions go back, toggle power, open a delay picker whose OK goes to
 * DeviceActionClickListener with code 10, or open the AC timer with the IR brand and model taken
 * from status.
 */
package infrared;

import app.binding.NumberPickerDialogBinding;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.ActivityDeviceEnergyDataStatistics;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACTimer;
import com.fenmedex.app.device.infrared.ac.kp5c1.KP5C1LiteActivity;

import app.dialog.TransparentBottomSheetDialog;
import app.device.type.DeviceTypeRegistry;
import app.infrared.listeners.DialogDismissClickListener;
import app.scene.listener.SwitchFormatter;
import app.scene.listener.TimePickerValueListener;
import app.ui.DeviceActionClickListener;
import app.util.JsonUtil;
import app.util.ViewUtils;

public final class LiteClickListener implements View.OnClickListener {
    public final int action;
    public final KP5C1LiteActivity activity;

    public LiteClickListener(KP5C1LiteActivity activity, int action) {
        this.action = action;

        this.activity = activity;
    }

    @Override
    public final void onClick(View p1) {
        switch (action) {
            case 0:

                // Actions 0 and 1 both just go back.
                activity.onBackPressed();
                break;
            case 1:

                activity.onBackPressed();
                break;
            case 2:


                // The registry supplies the full control screen for this device type. If it
                // returns null, nothing happens and this screen stays open.
                final Intent intent2 = DeviceTypeRegistry.forType(activity.device.type).createIntent(activity);

                if (intent2 != null) {
                    intent2.putExtra("device", activity.device);
                    Intent fastControlIntent = new Intent();
                    fastControlIntent.putExtra("INTENT_KEY_FAST_CONTROL_INTENT", intent2);
                    activity.setResult(Activity.RESULT_OK, fastControlIntent);
                    activity.onBackPressed();
                }
                break;
            case 3:

                // The requested state is the inverse of the button's selected flag, so the view's
                // state decides the command.
                boolean isOpen1 = !activity.binding.powerButton.isSelected();
                ObjectNode objectNode1 = JsonUtil.newObjectNode();


                // When the shutdown info's first is true, "shutdown" is sent with its second value
                // and the toggle is ignored. Otherwise "k_close" is sent as the negation of the
                // requested state: for example, an unselected button gives isOpen1 true and
                // k_close false.
                if (activity.getShutdownInfo().first) {
                    objectNode1.put("shutdown", activity.getShutdownInfo().second);
                } else {

                    objectNode1.put("k_close", !isOpen1);
                }

                activity.sendControl(objectNode1);
                break;
            case 4:


                NumberPickerDialogBinding bind = NumberPickerDialogBinding.inflate(LayoutInflater.from(activity));
                TransparentBottomSheetDialog mBottomSheetDialog = new TransparentBottomSheetDialog(activity);
                mBottomSheetDialog.setContentView(bind.root);
                mBottomSheetDialog.show();
                final NumberPicker number_picker = bind.numberPicker;
                // Set up like the picker in ControlClickListener, but with formatter code 21,
                // listener code 15 and dismiss code 26.
                number_picker.setMaxValue(60);
                number_picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                ViewUtils.removeFilters(number_picker);
                number_picker.setFormatter(new SwitchFormatter(activity, 21));
                // Resets the shared value so that OK without scrolling sends 0.
                activity.updateTime = 0;
                bind.actionText.setText("");
                number_picker.setValue(0);
                number_picker.setOnValueChangedListener(new TimePickerValueListener(activity, bind, 15));
                //关闭对话框
                bind.closeButton.setOnClickListener(new DialogDismissClickListener(mBottomSheetDialog, 26));
                //确认后发送延时关机设置
                bind.okButton.setOnClickListener(new DeviceActionClickListener(10, activity, mBottomSheetDialog));
                break;
            case 5:

                Intent IntentUserTimerKP5C1 = new Intent();
                IntentUserTimerKP5C1.setClass(activity, ActivityDeviceInfraredACTimer.class);
                IntentUserTimerKP5C1.putExtra("device", activity.device);
                // Brand and model come from the "ir_lib_pp" and "ir_lib_xh" status fields. A
                // missing key still produces a string rather than null.
                IntentUserTimerKP5C1.putExtra("brand", activity.status.path("ir_lib_pp").asText());
                IntentUserTimerKP5C1.putExtra("model", activity.status.path("ir_lib_xh").asText());
                activity.startActivity(IntentUserTimerKP5C1);
                break;
            case 6:


                Intent energy_consumption_statistics_intent = new Intent();
                energy_consumption_statistics_intent.setClass(activity, ActivityDeviceEnergyDataStatistics.class);
                energy_consumption_statistics_intent.putExtra("device", activity.device);

                // Uses the same hand-back pattern as action 2, but unconditionally.
                Intent fastControlIntent1 = new Intent();
                fastControlIntent1.putExtra("INTENT_KEY_FAST_CONTROL_INTENT", energy_consumption_statistics_intent);
                activity.setResult(Activity.RESULT_OK, fastControlIntent1);
                activity.onBackPressed();


                break;
            default:
                // Every other action code hands the environment statistics screen back.
                activity.finishWithResult();
                break;
        }
    }


}
