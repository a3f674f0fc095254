/*
 * Handles the confirm button of a date picker dialog. It closes the bottom sheet, builds a
 * calendar for the start of the picked day, and pushes it into the statistics fragment's calendar
 * subject, which notifies that fragment's subscribers.
 */
package com.fenmedex.app.fragment;

import android.view.View;
import android.widget.DatePicker;

import app.binding.DatePickerDialogBinding;
import app.dialog.TransparentBottomSheetDialog;

import java.util.GregorianCalendar;

public final class DatePickerOkListener implements View.OnClickListener {

    public final int action;
    public final PmDataStatisticsFragment fragment;
    public final TransparentBottomSheetDialog dialog;
    public final DatePickerDialogBinding binding;

    public DatePickerOkListener(PmDataStatisticsFragment fragment, TransparentBottomSheetDialog dialog, DatePickerDialogBinding binding, int action) {
        this.action = action;
        this.fragment = fragment;
        this.dialog = dialog;
        this.binding = binding;
    }

    @Override
    public void onClick(View view) {
        // Every action value runs the same three steps: dismiss the dialog, build the date, then
        // publish it.
        switch (action) {
            case 0: {
                this.dialog.dismiss();
                // DatePicker months are zero-based, as GregorianCalendar's are, so the month
                // passes through unchanged; for example, picking March gives 2 in both.
                GregorianCalendar c = new GregorianCalendar(
                        this.binding.datePicker.getYear(),
                        this.binding.datePicker.getMonth(),
                        this.binding.datePicker.getDayOfMonth()
                );
                this.fragment.calendar.onNext(c);
                return;
            }
            default: {
                this.dialog.dismiss();
                GregorianCalendar c = new GregorianCalendar(
                        this.binding.datePicker.getYear(),
                        this.binding.datePicker.getMonth(),
                        this.binding.datePicker.getDayOfMonth()
                );
                this.fragment.calendar.onNext(c);
                return;
            }
        }
    }
}
