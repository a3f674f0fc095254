/*
 * Confirms the date chosen in a bottom-sheet date picker. On click it closes the dialog, builds a
 * GregorianCalendar from the picker's year, month and day, and publishes it to the owning
 * TvocDataStatisticsFragment's dateSubject, which feeds that fragment's date pipelines. Both
 * branches of the mode switch do the same work.
 */
package com.fenmedex.app.fragment;

import android.view.View;
import android.widget.DatePicker;

import app.binding.DatePickerDialogBinding;
import app.dialog.TransparentBottomSheetDialog;

import java.util.GregorianCalendar;

public final class DatePickerConfirmListener implements View.OnClickListener {
    public final int mode;
    public final DatePickerDialogBinding pickerHolder;
    public final TransparentBottomSheetDialog dialog;
    public final TvocDataStatisticsFragment owner;

    public DatePickerConfirmListener(TvocDataStatisticsFragment owner, TransparentBottomSheetDialog dialog, DatePickerDialogBinding pickerHolder, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.dialog = dialog;
        this.pickerHolder = pickerHolder;
    }

    @Override  public void onClick(View v) {
        switch (mode) {
        case 0:
            int index = TvocDataStatisticsFragment.DEFAULT_TAB;
            dialog.dismiss();
            // DatePicker months are zero-based, like GregorianCalendar's, so they pass through
            // unchanged; for example, picking day 5 of March gives getMonth() 2, which becomes a
            // March calendar at midnight.
            GregorianCalendar date = new GregorianCalendar(pickerHolder.datePicker.getYear(), pickerHolder.datePicker.getMonth(), pickerHolder.datePicker.getDayOfMonth());
            // onNext replaces the subject's current value, so every date stream subscribed in
            // onViewCreated receives this date.
            owner.dateSubject.onNext(date);
            return;

        default:
            int defaultTab = TvocDataStatisticsFragment.DEFAULT_TAB;
            dialog.dismiss();
            GregorianCalendar calendar = new GregorianCalendar(pickerHolder.datePicker.getYear(), pickerHolder.datePicker.getMonth(), pickerHolder.datePicker.getDayOfMonth());
            owner.dateSubject.onNext(calendar);
        }
    }
}
