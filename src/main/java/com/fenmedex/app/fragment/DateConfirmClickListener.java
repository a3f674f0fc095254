/*
 * Handles the confirm button of a date picker bottom sheet for Eco2DataStatisticsFragment. It
 * closes the sheet, builds a calendar for the picked day and passes it to
 * fragment.calendar.onNext. The switch has two branches with identical steps, so the mode value
 * does not change the result.
 */
package com.fenmedex.app.fragment;

import android.view.View;
import android.widget.DatePicker;

import java.util.GregorianCalendar;

import app.binding.DatePickerDialogBinding;
import app.dialog.TransparentBottomSheetDialog;

public final class DateConfirmClickListener implements View.OnClickListener {
    public final int mode;
    public final Eco2DataStatisticsFragment fragment;
    public final TransparentBottomSheetDialog dialog;
    public final DatePickerDialogBinding binding;

    public DateConfirmClickListener(Eco2DataStatisticsFragment fragment, TransparentBottomSheetDialog dialog, DatePickerDialogBinding binding, int i) {
        this.mode = i;
        this.fragment = fragment;
        this.dialog = dialog;
        this.binding = binding;
    }

    @Override
    public final void onClick(View _view) {
        int i = mode;
        DatePickerDialogBinding binding = this.binding;
        androidx.appcompat.app.AppCompatDialog dialog = this.dialog;
        Eco2DataStatisticsFragment fragment = this.fragment;
        switch (i) {
            case 0: {

                dialog.dismiss();

                // DatePicker months are zero-based, as GregorianCalendar's are, so they pass
                // through unchanged; for example, March is 2 in both. Hour, minute and second
                // start at zero in the default time zone.
                GregorianCalendar calendar = new GregorianCalendar(
                        binding.datePicker.getYear(), binding.datePicker.getMonth(),
                        binding.datePicker.getDayOfMonth());

                fragment.calendar.onNext(calendar);
                return;
            }
            default: {

                dialog.dismiss();

                GregorianCalendar calendar = new GregorianCalendar(
                        binding.datePicker.getYear(), binding.datePicker.getMonth(),
                        binding.datePicker.getDayOfMonth());

                fragment.calendar.onNext(calendar);
                return;
            }
        }
    }
}
