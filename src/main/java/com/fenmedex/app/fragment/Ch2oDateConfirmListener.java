/*
 * Confirm handler for a date-picker sheet: it closes the sheet and emits the picked date into the
 * fragment's dateState, which passes it to whatever is subscribed. One instance serves either
 * picker, and it always emits year, month and day together.
 */
package com.fenmedex.app.fragment;

import android.view.View;
import android.widget.DatePicker;

import java.util.GregorianCalendar;

import app.binding.DatePickerDialogBinding;
import app.dialog.TransparentBottomSheetDialog;

/**
 * Confirm button of Ch2oDateClickListener's month (mode 0) and day (mode 1) pickers: closes the
 * sheet and publishes the picked date to the fragment's dateState, as DatePickerConfirmListener
 * does for the TVOC screen.
 */
public final class Ch2oDateConfirmListener implements View.OnClickListener {
    public final Ch2oDataStatisticsFragment fragment;
    public final TransparentBottomSheetDialog dialog;
    public final DatePickerDialogBinding binding;
    public final int mode;

    public Ch2oDateConfirmListener(Ch2oDataStatisticsFragment fragment, TransparentBottomSheetDialog dialog,
            DatePickerDialogBinding binding, int mode) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.binding = binding;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        // The sheet is dismissed before emitting, so work that dateState subscribers start runs
        // with the sheet already gone.
        dialog.dismiss();
        DatePicker picker = binding.datePicker;
        // DatePicker months are 0-based like GregorianCalendar's, so they pass through unchanged;
        // the time of day is midnight.
        fragment.dateState.onNext(new GregorianCalendar(picker.getYear(), picker.getMonth(), picker.getDayOfMonth()));
    }
}
