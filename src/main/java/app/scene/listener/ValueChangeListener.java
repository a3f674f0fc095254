/*
 * Keeps the duration label of an hour and minute picker dialog in step with both pickers. Type 0
 * treats newValue as the hours and reads the minutes from the minute picker; any other type treats
 * newValue as the minutes and reads the hours from the hour picker. Both build the text from
 * plural resources and join the hour and minute parts with a space.
 */
package app.scene.listener;

import android.widget.NumberPicker;

import com.fenmedex.app.activity.scene.OneTouchDetailsActivity;
import com.fenmedex.neutral.R;

import app.binding.DatePickerDialogBinding;

public final class ValueChangeListener implements NumberPicker.OnValueChangeListener {
    public final DatePickerDialogBinding pickers;
    public final int type;
    public final OneTouchDetailsActivity activity;

    public ValueChangeListener(OneTouchDetailsActivity oneTouchDetailsActivity, DatePickerDialogBinding datePickerDialogBinding, int type) {
        this.type = type;
        this.activity = oneTouchDetailsActivity;
        this.pickers = datePickerDialogBinding;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int oldValue, int newValue) {
        int type = this.type;
        DatePickerDialogBinding datePickerDialogBinding = this.pickers;
        OneTouchDetailsActivity oneTouchDetailsActivity = this.activity;
        switch (type) {
            case 0:
                int defaultCode = OneTouchDetailsActivity.DEFAULT_CODE;
                oneTouchDetailsActivity.getClass();
                int value = datePickerDialogBinding.minutePicker.getValue();
                // The plural quantity is 1 for values of 0 or 1 and 2 otherwise, so 0 uses the
                // same form as 1. For example, 2 hours and 1 minute join the hour text for 2 and
                // the minute text for 1.
                String quantityString = oneTouchDetailsActivity.getResources().getQuantityString(R.plurals.text_hour, newValue <= 1 ? 1 : 2, Integer.valueOf(newValue));
                String quantityString2 = oneTouchDetailsActivity.getResources().getQuantityString(R.plurals.text_minute2, value <= 1 ? 1 : 2, Integer.valueOf(value));
                // String.format here uses the default locale; with only %s placeholders the result
                // is a plain join of the two parts.
                datePickerDialogBinding.timeText.setText(String.format("%s %s", quantityString, quantityString2));
                return;
            default:
                int defaultCode2 = OneTouchDetailsActivity.DEFAULT_CODE;
                oneTouchDetailsActivity.getClass();
                // The minute picker fired this change, so the hours come from the hour picker's
                // current value.
                int value2 = ((NumberPicker) datePickerDialogBinding.hourPicker).getValue();
                String quantityString3 = oneTouchDetailsActivity.getResources().getQuantityString(R.plurals.text_hour, value2 <= 1 ? 1 : 2, Integer.valueOf(value2));
                String quantityString4 = oneTouchDetailsActivity.getResources().getQuantityString(R.plurals.text_minute2, newValue <= 1 ? 1 : 2, Integer.valueOf(newValue));
                datePickerDialogBinding.timeText.setText(String.format("%s %s", quantityString3, quantityString4));
                return;
        }
    }
}
