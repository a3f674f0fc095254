/*
 * Updates the picker dialog's action text as the wheel turns. Code 0 shows the power-off memory
 * option name. Any other code turns a minute count into the clock time the socket would switch
 * off, and stores a delay in the activity's shutdownDelay, which the OK handler later sends.
 */
package app.device.mapping;

import app.binding.NumberPickerDialogBinding;
import app.ui.CommonUtils;

import android.widget.NumberPicker;

import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0600;

import java.util.Calendar;
import java.util.Locale;

public final class SocketPickerValueListener implements NumberPicker.OnValueChangeListener {
    @SuppressWarnings("FieldCanBeLocal")
    public final int action;
    public final ActivityDeviceSocketKP03C0600 activity;
    public final NumberPickerDialogBinding binding;

    public SocketPickerValueListener(ActivityDeviceSocketKP03C0600 activity, NumberPickerDialogBinding binding, int action){
        this.action = action;
        this.activity = activity;
        this.binding = binding;
    }
    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        switch (this.action) {
            case 0:
                binding.actionText.setText(this.activity.getPowerOptionText(newVal));
                break;
            default:
                if (newVal == 0) {
                    // Zero means no delay, so the shared field is cleared and the label is left
                    // blank.
                    this.activity.shutdownDelay = 0;
                    binding.actionText.setText("");
                } else {
                    Calendar shutdownTime = Calendar.getInstance();
                    // Adds the minutes to the current time and lets Calendar roll over hours and
                    // days, so 23:50 plus 15 minutes gives 00:05.
                    shutdownTime.add(Calendar.MINUTE, newVal);

                    int hours = shutdownTime.get(Calendar.HOUR_OF_DAY);
                    int minutes = shutdownTime.get(Calendar.MINUTE);


                    this.activity.shutdownDelay = CommonUtils.formatIntoView(Locale.getDefault(), "%02d:%02d", new Object[]{hours, minutes}, binding.actionText, shutdownTime, 1000L);
                }
                break;

        }
    }
}
