/*
 * Keeps the picker panel's actionText in step with the selected value while the user scrolls. Kind
 * 0 previews the clock time at which a minute delay would end, and records what the formatting
 * helper returns in activity.lastUpdate. Any other kind shows the same open/close label that
 * DelayFormatter gives that picker.
 */
package app.ui.dialog;

import app.binding.NumberPickerDialogBinding;

import android.widget.NumberPicker;
import android.widget.TextView;

import app.ui.CommonUtils;

import com.fenmedex.app.device.infrared.ac.k5c12.ActivityDeviceInfraredACK5C12;
import com.fenmedex.neutral.R;

import java.util.Calendar;
import java.util.Locale;

public final class DelayValueListener implements NumberPicker.OnValueChangeListener {
    public final int kind;
    public final ActivityDeviceInfraredACK5C12 activity;
    public final NumberPickerDialogBinding panel;

    public DelayValueListener(ActivityDeviceInfraredACK5C12 activity, NumberPickerDialogBinding panel, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.panel = panel;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldValue, int newValue) {
        int kind = this.kind;
        NumberPickerDialogBinding panel = this.panel;
        ActivityDeviceInfraredACK5C12 activity = this.activity;
        switch (kind) {
            case 0:
                int zero = ActivityDeviceInfraredACK5C12.ZERO;
                activity.getClass();

                // Zero means no delay, so the preview is blanked and lastUpdate is reset to 0
                // instead of formatting a time.
                if (newValue == 0) {
                    panel.actionText.setText("");
                    activity.lastUpdate = 0;
                    return;
                }
                // Show the time at which the delay ends
                Calendar cal = CommonUtils.calendarShifted(Calendar.MINUTE, newValue);

                // HOUR_OF_DAY is the 24-hour field (0–23), so with %02d padding a time prints as,
                // for example, "09:05".
                int hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
                int minute = cal.get(Calendar.MINUTE);

                TextView actionText = panel.actionText;
                // Whatever CommonUtils.formatIntoView returns for this text view, calendar and
                // 1000 argument is kept in activity.lastUpdate; the zero branch above is the only
                // place here that clears it.
                activity.lastUpdate = CommonUtils.formatIntoView(Locale.getDefault(), "%02d:%02d", new Object[]{hourOfDay, minute}, actionText, cal, 1000);
                return;
            default:
                int zero0 = ActivityDeviceInfraredACK5C12.ZERO;
                activity.getClass();
                // Value 0 maps to text_open and everything else to text_close.
                panel.actionText.setText(activity.getString(newValue == 0 ? R.string.text_open : R.string.text_close));
        }
    }
}
