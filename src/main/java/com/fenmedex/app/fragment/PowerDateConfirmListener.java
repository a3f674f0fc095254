/*
 * Turns the confirmed picker state into a GregorianCalendar and pushes it into the fragment's
 * selectedDate stream, dismissing the bottom sheet first; the picker is reached through the
 * dialog's binding.
 */
package com.fenmedex.app.fragment;

import android.view.View;
import android.widget.DatePicker;

import app.binding.DatePickerDialogBinding;
import app.dialog.TransparentBottomSheetDialog;

import java.util.GregorianCalendar;

/**
 * Confirms the date picked for the power statistics. Mode 0 is the full date (day view), any other
 * mode the month view, whose picker hides the day; both publish the picked date to selectedDate,
 * which drives the statistics requests, and close the sheet.
 */
public final class PowerDateConfirmListener implements View.OnClickListener {
    public final PowerDataStatisticsFragment fragment;
    public final TransparentBottomSheetDialog dialog;
    public final DatePickerDialogBinding binding;
    /**
     * Only 0 keeps the picked day; every other value rounds the date down to day 1 of its month.
     */
    public final int mode;

    public PowerDateConfirmListener(PowerDataStatisticsFragment fragment, TransparentBottomSheetDialog dialog, DatePickerDialogBinding binding, int mode) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.binding = binding;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        DatePicker picker = binding.datePicker;
        // DatePicker months are zero-based like GregorianCalendar's. The month view keeps the
        // picked month and starts it on its first day.
        int day = mode == 0 ? picker.getDayOfMonth() : 1;
        // With mode 1 and the picker on the 17th, the value sent is the 1st of that month at local
        // midnight, so all picks within one month publish equal dates.
        fragment.selectedDate.onNext(new GregorianCalendar(picker.getYear(), picker.getMonth(), day));
    }
}
