/*
 * Handles the two buttons of the plant timer dialog, chosen by the action code fixed at
 * construction. Action 0 closes the dialog. Any other value copies both time pickers into the
 * dialog's shared timer array and returns that array to the calling activity as the result.
 */
package plants;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TimePicker;

import app.ui.CommonUtils;

import app.util.JsonUtil;

import com.fenmedex.app.device.plants.ActivityDevicePlantsSetTimerDialog;

public final class PlantTimerClickListener implements View.OnClickListener {
    public final ActivityDevicePlantsSetTimerDialog dialog;
    public final int action;

    public PlantTimerClickListener(ActivityDevicePlantsSetTimerDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch(this.action) {
            case 0:
                int unused = ActivityDevicePlantsSetTimerDialog.REQUEST_CODE;
                this.dialog.finish();
                break;
            default:
                int startHour = ((TimePicker) this.dialog.binding.startPicker).getCurrentHour();
                int startMin = ((TimePicker) this.dialog.binding.startPicker).getCurrentMinute();
                int endHour = ((TimePicker) this.dialog.binding.endPicker).getCurrentHour();
                int endMin = ((TimePicker) this.dialog.binding.endPicker).getCurrentMinute();
                // Slots 0 to 3 hold start minute, start hour, end minute and end hour, with the
                // minute before the hour. A 7:30 to 18:05 window gives [30, 7, 5, 18].
                // getCurrentHour reports 0 to 23 whatever the picker's display mode.
                CommonUtils.setNodeValue(startMin, this.dialog.timer, 0);
                CommonUtils.setNodeValue(startHour, this.dialog.timer, 1);
                CommonUtils.setNodeValue(endMin, this.dialog.timer, 2);
                this.dialog.timer.set(3, JsonUtil.toJsonNode(Integer.valueOf(endHour)));
                Intent intent = new Intent();
                // The timer travels as its JSON text, so the receiver has to parse it back. The
                // dialog's number is echoed back unchanged next to it.
                intent.putExtra("timer", this.dialog.timer.toString());
                intent.putExtra("number", this.dialog.number);
                // The close path above sets no result, so its caller gets
                // RESULT_CANCELED.
                this.dialog.setResult(Activity.RESULT_OK, intent);
                this.dialog.finish();
        }

    }
}
