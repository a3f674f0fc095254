/*
 * Keeps a delay summary text in step with a two-wheel hour/minute picker dialog: whichever wheel
 * changed supplies its new value, the other wheel is read from the binding, and both are rendered
 * as localized plural strings. Mode 0 is for the hour wheel, any other mode for the minute wheel.
 */
package app.scene.listener;

import android.widget.NumberPicker;

import app.binding.DatePickerDialogBinding;

import com.fenmedex.app.activity.scene.IntelAutoDetailActivity;
import com.fenmedex.neutral.R;

public final class DelayValueChangeListener implements NumberPicker.OnValueChangeListener {

    public final int mode;
    public final IntelAutoDetailActivity activity;
    public final DatePickerDialogBinding binding;


    public DelayValueChangeListener(IntelAutoDetailActivity activity, DatePickerDialogBinding binding, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.binding = binding;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        switch (mode) {
            case 0: {
                // 小时
                int hour = newVal;
                // 分钟
                int mins = ((NumberPicker) binding.rightPicker).getValue();
                // The quantity is 1 for counts of 0 or 1 and 2 for anything above, so the plural
                // form only tracks whether the count exceeds one; e.g. hour 3, mins 1 uses
                // quantities 2 and 1 while still printing 3 and 1.
                String hourStr = activity.getResources().getQuantityString(R.plurals.text_hour, hour <= 1 ? 1 : 2, hour);
                String minStr = activity.getResources().getQuantityString(R.plurals.text_minute2, mins <= 1 ? 1 : 2, mins);
                binding.dateTimeText.setText(String.format("%s %s", hourStr, minStr));
                break;
            }
            default:{
                // 小时
                int hour = ((NumberPicker) binding.hourPicker).getValue();
                // 分钟
                int mins = newVal;
                String hourStr = activity.getResources().getQuantityString(R.plurals.text_hour, hour <= 1 ? 1 : 2, hour);
                String minStr = activity.getResources().getQuantityString(R.plurals.text_minute2, mins <= 1 ? 1 : 2, mins);
                binding.dateTimeText.setText(String.format("%s %s", hourStr, minStr));
                break;
            }
        }
    }
}
