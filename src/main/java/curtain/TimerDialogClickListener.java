/*
 * Handles the timer dialog's buttons: action 0 closes it with no result, and any other action
 * packs both time pickers and the horizontal picker into the dialog's timer JSON array. That array
 * goes back with RESULT_OK through the "timer" and "number" extras.
 */
package curtain;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TimePicker;

import com.fenmedex.app.device.plants.k11c1.ActivityDeviceWindowAndCurtainK11C1SetTimerDialog;
import com.fenmedex.app.widget.CustomHorizontalPicker;

import app.ui.CommonUtils;
import app.util.JsonUtil;

public final class TimerDialogClickListener implements View.OnClickListener {
    public final int action;
    public final ActivityDeviceWindowAndCurtainK11C1SetTimerDialog dialog;

    public TimerDialogClickListener(ActivityDeviceWindowAndCurtainK11C1SetTimerDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (action != 0) {
            int startHour = ((TimePicker) this.dialog.binding.timePickerStart).getCurrentHour();
            int startMinute = ((TimePicker) this.dialog.binding.timePickerStart).getCurrentMinute();
            int endHour = ((TimePicker) this.dialog.binding.timePickerEnd).getCurrentHour();
            int endMinute = ((TimePicker) this.dialog.binding.timePickerEnd).getCurrentMinute();
            // The picker value must be a decimal integer string; otherwise parseInt throws before
            // the array is touched.
            int value = Integer.parseInt(((CustomHorizontalPicker) this.dialog.binding.picker).getValue());
            // timer array: [start minute, start hour, end minute, end hour, ..., picker value]
            CommonUtils.setArrayValue(startMinute, this.dialog.timer, 0);
            // Minute goes before hour in each pair, so a start of 07:30 stores 30 at index 0 and 7
            // at index 1.
            CommonUtils.setArrayValue(startHour, this.dialog.timer, 1);
            CommonUtils.setArrayValue(endMinute, this.dialog.timer, 2);
            CommonUtils.setArrayValue(endHour, this.dialog.timer, 3);
            // Index 4 is left as it was; index 5 takes the picker value and is written directly
            // instead of through setArrayValue.
            this.dialog.timer.set(5, JsonUtil.toNode(Integer.valueOf(value)));
            Intent intent = new Intent();
            intent.putExtra("timer", this.dialog.timer.toString());
            intent.putExtra("number", this.dialog.number);
            // The number is passed back unchanged alongside the timer JSON.
            this.dialog.setResult(Activity.RESULT_OK, intent);
            this.dialog.finish();
        } else {
            // No setResult call on this path, so the caller gets RESULT_CANCELED.
            this.dialog.finish();
        }
    }
}
