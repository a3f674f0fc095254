/*
 * Click listener for the save button of a timer picker popup: it packs the chosen action, hour and
 * minute into the entry at position in activity.timers, refreshes the timer list and closes the
 * popup. bits is the entry's previous value, and its bits outside these fields carry over into the
 * new value.
 */
package app.door.listener;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TimePicker;

import androidx.annotation.NonNull;

import app.config.TimePickerDialogBinding;

import com.fenmedex.app.device.infrared.kp5c3Gateway.door.ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer;

public final class TimerSaveClickListener implements View.OnClickListener {
    public final ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer activity;
    public final int bits;
    public final TimePickerDialogBinding pickers;
    public final int position;
    public final PopupWindow window;

    public TimerSaveClickListener(@NonNull ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer activity, int bits, @NonNull TimePickerDialogBinding binding, int position, @NonNull PopupWindow popupWindow) {
        this.activity = activity;
        this.bits = bits;
        this.pickers = binding;
        this.position = position;
        this.window = popupWindow;
    }

    @Override
    public final void onClick(View v) {
        int i = ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer.ZERO_CODE;
        ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer activity = this.activity;
        activity.getClass();
        TimePickerDialogBinding pickers = this.pickers;
        // Any picker value other than 1 counts as action 0.
        int action = ((NumberPicker) pickers.thirdView).getValue() != 1 ? 0 : 1;
        // Bit 30 holds the action, the rest of the old value is kept
        int flags = 0xbfffffff & bits | action << 30;
        TimePicker picker = (TimePicker) pickers.fifthView;
        // Each field is cleared with its mask before being ORed in, so an old hour or minute
        // cannot leak into the new value; for example action 1, hour 7, minute 30 and position 2
        // from bits 0 give 0x40EF1DE2.
        int hour = picker.getCurrentHour();
        int min = picker.getCurrentMinute();
        // Hour into bits 10-14 and 21-25, minute into bits 4-9 and 15-20, position into bits 0-3
        activity.timers.set(position,
                (min << 15 | (((flags & ~0x7c00 | hour << 10) & 0xfc1fffff | hour << 21) & ~0x3f0
                | min << 4) & ~0x1f8000) & ~0xf | position);
        activity.timerAdapter.notifyDataSetChanged();
        window.dismiss();
    }
}
