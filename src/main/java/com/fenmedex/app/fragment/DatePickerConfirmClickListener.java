/*
 * On confirm, closes the bottom-sheet date picker of a HumDataStatisticsFragment and pushes the
 * picked date into the fragment's calendar subject; both kinds run the same steps.
 */
package com.fenmedex.app.fragment;

import android.view.View;
import android.widget.DatePicker;

import app.binding.DatePickerDialogBinding;
import app.dialog.TransparentBottomSheetDialog;

import java.util.GregorianCalendar;

public final class DatePickerConfirmClickListener implements View.OnClickListener {
    public final int kind;
    public final HumDataStatisticsFragment fragment;
    public final TransparentBottomSheetDialog dialog;
    public final DatePickerDialogBinding pickerBinding;

    public DatePickerConfirmClickListener(HumDataStatisticsFragment fragment, TransparentBottomSheetDialog dialog, DatePickerDialogBinding pickerBinding, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.dialog = dialog;
        this.pickerBinding = pickerBinding;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                int i = HumDataStatisticsFragment.DEFAULT_INDEX;
                fragment.getClass();
                // The sheet is dismissed before the new date is emitted.
                dialog.dismiss();
                DatePicker datePicker = pickerBinding.datePicker;
                // DatePicker months are zero-based like Calendar's, so they pass through
                // unchanged: picking the third month gives index 2 in both. The time of day is
                // left at midnight.
                GregorianCalendar gregorianCalendar = new GregorianCalendar(pickerBinding.datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                // onNext makes this the subject's current value and sends it to any subscribers.
                fragment.calendar.onNext(gregorianCalendar);
                return;
            default:
                int i2 = HumDataStatisticsFragment.DEFAULT_INDEX;
                fragment.getClass();
                dialog.dismiss();
                // Same steps as kind 0, reusing the variables declared there.
                datePicker = pickerBinding.datePicker;
                gregorianCalendar = new GregorianCalendar(pickerBinding.datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                fragment.calendar.onNext(gregorianCalendar);
                return;
        }
    }
}
