/*
 * Handles clicks on the KP5C1 control screen, with the action code fixed at construction choosing
 * the behaviour. The listener can toggle the relay, open the timer, energy-statistics or
 * add-control-type screens, open the "temp" statistics, or show a bottom-sheet picker for a
 * delayed shutdown. Each screen it opens receives the activity's device under the "device" extra.
 * The picker shares state with DialogClickListener2 through activity.updateTime: it is reset to 0
 * here, and when OK is pressed the value it holds at that moment is sent as
 * "relay_delay_shutdown".
 */
package infrared;

import app.binding.NumberPickerDialogBinding;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.application.App;
import com.fenmedex.app.device.ActivityDeviceEnergyDataStatistics;
import com.fenmedex.app.device.ActivityDeviceTimerV1;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredAddControlType;
import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1ControlType;

import app.dialog.TransparentBottomSheetDialog;
import app.infrared.listeners.DialogDismissClickListener;
import app.scene.listener.SwitchFormatter;
import app.scene.listener.TimePickerValueListener;
import app.util.JsonUtil;
import app.util.ViewUtils;

public final class ControlClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick. Codes 0 to 4 have their own branches, and any other value
     * opens the add-control-type screen.
     */
    public final int action;
    public final ActivityDeviceInfraredACKP5C1ControlType activity;

    public ControlClickListener(ActivityDeviceInfraredACKP5C1ControlType activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View p1) {
        switch (action) {
            case 0:
                // A missing "relay_on" in the cached status reads as off. So the first click on an
                // unknown state sends relay_on true.
                boolean isOpen = activity.status.path("relay_on").asBoolean(false);
                // Only the inverted command is sent. No view is changed here, so the button
                // updates only when new state arrives through the activity's streams.
                final ObjectNode jsonNode = JsonUtil.newObjectNode().put("relay_on", !isOpen);
                activity.sendControl(jsonNode);
                break;
            case 1:

                Intent TimerIntent = new Intent();
                TimerIntent.setClass(activity, ActivityDeviceTimerV1.class);
                TimerIntent.putExtra("device", activity.device);
                activity.startActivity(TimerIntent);
                break;
            case 2:
                NumberPickerDialogBinding bind = NumberPickerDialogBinding.inflate(LayoutInflater.from(activity));
                TransparentBottomSheetDialog mBottomSheetDialog = new TransparentBottomSheetDialog(activity);
                mBottomSheetDialog.setContentView(bind.root);
                mBottomSheetDialog.show();
                final NumberPicker number_picker = bind.numberPicker;
                // The picker runs from 0 to 60, since NumberPicker's minimum defaults to 0. The
                // SwitchFormatter chooses how each value is labelled.
                number_picker.setMaxValue(60);
                // Blocking descendant focus stops the picker's inner text field from taking focus,
                // so the value is changed by scrolling rather than typing.
                number_picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                ViewUtils.removeFilters(number_picker);
                number_picker.setFormatter(new SwitchFormatter(activity, 20));
                // The shared value, the label and the picker all start at 0, so they agree when
                // the dialog opens. Pressing OK without scrolling sends relay_delay_shutdown 0.
                activity.updateTime = 0;
                bind.actionText.setText("");
                number_picker.setValue(0);
                number_picker.setOnValueChangedListener(new TimePickerValueListener(activity, bind, 14));
                //关闭对话框
                bind.closeButton.setOnClickListener(new DialogDismissClickListener(mBottomSheetDialog, 25));
                //确认后发送延时关机设置
                bind.okButton.setOnClickListener(new DialogClickListener2(activity, mBottomSheetDialog, 5));
                break;
            case 3:
                // Passes the "temp" key. DialogClickListener2's action 2 calls the same method
                // with null.
                activity.openStatistics("temp");
                break;
            case 4:
                Intent energy_consumption_statistics_intent = new Intent();
                energy_consumption_statistics_intent.setClass(activity, ActivityDeviceEnergyDataStatistics.class);
                energy_consumption_statistics_intent.putExtra("device", activity.device);
                activity.startActivity(energy_consumption_statistics_intent);
                break;
            default:
                // Uses App.instance as the intent's context but launches through the activity.
                Intent controlTypeIntent = new Intent(App.instance, ActivityDeviceInfraredAddControlType.class);
                controlTypeIntent.putExtra("device", activity.device);
                activity.startActivity(controlTypeIntent);

        }
    }


}
