/*
 * Keeps the action text of a KP03C0100 picker sheet in step with the picked value. Type 0 shows
 * the power-action text for the value. Any other type treats the value as minutes of delay, shows
 * the resulting clock time and stores the result in the activity's delayShutdown, which
 * SocketDialogClickListener's default branch sends to the device.
 */
package app.device.mapping;

import app.binding.NumberPickerDialogBinding;

import android.widget.NumberPicker;
import android.widget.TextView;

import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0100;

import app.ui.CommonUtils;

import java.util.Calendar;
import java.util.Locale;

public final class SocketPickerChangeListener implements NumberPicker.OnValueChangeListener {
    public final int type;
    public final ActivityDeviceSocketKP03C0100 activity;
    public final NumberPickerDialogBinding binding;

    public SocketPickerChangeListener(final ActivityDeviceSocketKP03C0100 activity, final NumberPickerDialogBinding numberPickerDialogBinding, int i) {
        this.type = i;
        this.activity = activity;
        this.binding = numberPickerDialogBinding;
    }

    @Override
    public final void onValueChange(final NumberPicker numberPicker, int oldVal, int newVal) {
        int i3 = this.type;
        NumberPickerDialogBinding numberPickerDialogBinding = this.binding;
        ActivityDeviceSocketKP03C0100 activityDeviceSocketKP03C0100 = this.activity;
        switch (i3) {
            case 0:
                int i4 = ActivityDeviceSocketKP03C0100.ZERO;
                activityDeviceSocketKP03C0100.getClass();
                numberPickerDialogBinding.actionText.setText(activityDeviceSocketKP03C0100.getPowerActionText(newVal));
                return;
            default:
                int i5 = ActivityDeviceSocketKP03C0100.ZERO;
                activityDeviceSocketKP03C0100.getClass();
                // Zero means no delay: the text is emptied and delayShutdown becomes 0 rather than
                // a time.
                if (newVal == 0) {
                    numberPickerDialogBinding.actionText.setText("");
                    activityDeviceSocketKP03C0100.delayShutdown = 0L;
                    return;
                } else {
                    // The calendar shifted by newVal minutes supplies the hour (0-23) and the
                    // minute, shown zero-padded, so 9 and 5 become 09:05. The value returned by
                    // formatIntoView becomes delayShutdown.
                    Calendar calendar = CommonUtils.calendarShifted(Calendar.MINUTE, newVal);
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    int minute = calendar.get(Calendar.MINUTE);
                    TextView textView = numberPickerDialogBinding.actionText;
                    activityDeviceSocketKP03C0100.delayShutdown = CommonUtils.formatIntoView(Locale.getDefault(), "%02d:%02d", new Object[]{Integer.valueOf(hour), Integer.valueOf(minute)}, textView, calendar, 1000L);
                    return;
                }
        }
    }
}
