/*
 * Handles the K9C2 info sheet and the delay sheet it opens, with one listener per button and the
 * action fixed at construction. Every click first dismisses the sheet the listener was built with.
 * As a result, picking an entry closes the info sheet, and confirming or cancelling closes the
 * delay sheet. The delay entry builds its sheet through LiteClickListener.delaySheet and gives
 * that sheet's buttons new listeners bound to it and its picker.
 */
package app.listener;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.fenmedex.app.device.ActivityDeviceTimer;
import com.fenmedex.app.device.melnoNorSystem.k9c2.ActivityDeviceMelnoNorSystemK9C2;

import app.binding.NumberPickerDialogBinding;
import app.device.TimeSchedule;
import app.dialog.TransparentBottomSheetDialog;
import app.util.JsonUtil;

/**
 * The K9C2 info sheet: 0 asks for a delay before the unit switches off, 1 opens the power-on and
 * power-off timers (result 0xA2). In the delay sheet 2 sends the picked minutes and 3 cancels.
 * The info sheet closes when either entry is chosen.
 */
public final class InfoDialogClickListener implements View.OnClickListener {
    public final ActivityDeviceMelnoNorSystemK9C2 activity;
    public final TransparentBottomSheetDialog dialog;
    public final NumberPickerDialogBinding picker;
    public final int action;

    public InfoDialogClickListener(ActivityDeviceMelnoNorSystemK9C2 activity, TransparentBottomSheetDialog dialog, int action) {
        // For the info sheet's entries, which need no picker; action 2 must only go to a listener
        // built with a picker, because it reads picker.
        this(activity, dialog, null, action);
    }

    public InfoDialogClickListener(ActivityDeviceMelnoNorSystemK9C2 activity, TransparentBottomSheetDialog dialog, NumberPickerDialogBinding picker, int action) {
        this.activity = activity;
        this.dialog = dialog;
        this.picker = picker;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        switch (action) {
            case 0: {
                // Minutes until the unit switches off.
                NumberPickerDialogBinding binding = NumberPickerDialogBinding.inflate(LayoutInflater.from(activity));
                TransparentBottomSheetDialog sheet = app.listeners.LiteClickListener.delaySheet(activity, binding);
                binding.closeButton.setOnClickListener(new InfoDialogClickListener(activity, sheet, binding, 3));
                binding.okButton.setOnClickListener(new InfoDialogClickListener(activity, sheet, binding, 2));
                return;
            }
            case 1: {
                // timer_open and timer_close pack the minute of the day (UTC) in bits 16 and up,
                // the day mask in bits 8-15 and the enabled flag in the low byte.
                Intent intent = new Intent(activity, ActivityDeviceTimer.class);
                putTimer(intent, activity.status.path("timer_open").asInt(0), "power_on");
                putTimer(intent, activity.status.path("timer_close").asInt(0), "power_off");
                activity.startActivityForResult(intent, 0xA2);
                return;
            }
            case 2: {
                int minutes = picker.numberPicker.getValue();
                // 0 is sent as is, to cancel; otherwise the moment is in epoch seconds, for
                // example 30 minutes at 1,000,000 s gives 1,001,800. Unlike the motor panel,
                // nothing is stored on the activity.
                long at = minutes == 0 ? 0L : System.currentTimeMillis() / 1000L + minutes * 60L;
                activity.sendCommand(JsonUtil.newObjectNode().put("delay_shutdown", at));
                return;
            }
            // Action 3, cancel, needs nothing beyond the dismissal done above.
            default:
        }
    }

    private static void putTimer(Intent intent, int packed, String prefix) {
        // Example: packed 0x01E87F01 gives minute 488, so hour 8 and minute 8, day mask 0x7F and
        // enabled true.
        int minuteOfDay = (packed & 0xffff0000) >> 16;
        // The modulo 24 keeps the hour in range when the packed minute is 1440 or more.
        TimeSchedule local = new TimeSchedule(minuteOfDay / 60 % 24, minuteOfDay % 60, 1);
        intent.putExtra(prefix + "_hour", local.getHour());
        intent.putExtra(prefix + "_minute", local.getMinute());
        intent.putExtra(prefix + "_day", local.maskToDays((packed & 0xff00) >> 8));
        intent.putExtra(prefix + "_enabled", (packed & 0xff) != 0);
    }
}
