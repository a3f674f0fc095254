/*
 * Keeps the operator and temperature pair in step with the two pickers of the condition sheet.
 * Mode 0 listens on the operator picker (secondaryView) and mode 1 on the temperature picker
 * (primaryView). Each pushes a fresh (operator, temperature) Pair into the shared subject, which
 * drives the sheet's title.
 */
package app.device.ui;

import android.util.Pair;
import android.widget.NumberPicker;


import com.fenmedex.app.device.ActivityDeviceHighOrderModeSetCondition;

import app.binding.DatePickerDialogBinding;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public final class NumberPickerChangeListener implements NumberPicker.OnValueChangeListener {
    public final int action;
    public final BehaviorSubject pairSubject;
    public final DatePickerDialogBinding binding;

    public NumberPickerChangeListener(BehaviorSubject pairSubject, DatePickerDialogBinding binding, int i2) {
        this.action = i2;
        this.pairSubject = pairSubject;
        this.binding = binding;
    }

    @Override // android.widget.NumberPicker.OnValueChangeListener
    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        int i4 = this.action;
        BehaviorSubject pairSubject = this.pairSubject;
        DatePickerDialogBinding binding = this.binding;
        switch (i4) {
            case 0:
                int temp_operator = ActivityDeviceHighOrderModeSetCondition.DEFAULT_OPERATOR;
                // newVal is the new value. The other half is read from the other picker, so the pair
                // always holds both current values.
                pairSubject.onNext(Pair.create(newVal, Integer.valueOf(((NumberPicker) binding.primaryView).getValue())));
                return;
            default:
                int temp_temperature = ActivityDeviceHighOrderModeSetCondition.DEFAULT_OPERATOR;
                // Example: with the operator picker on 1 and the temperature moved to 28, the
                // subject receives Pair(1, 28).
                pairSubject.onNext(Pair.create(Integer.valueOf(((NumberPicker) binding.secondaryView).getValue()), newVal));
                return;
        }
    }
}
