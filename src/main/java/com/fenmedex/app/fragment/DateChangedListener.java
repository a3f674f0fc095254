/*
 * Formats the date chosen in a DatePicker with Android's DateUtils and writes the text into the
 * dialog binding's dateText view. The constructor fixes three things: a mode, the binding to write
 * to, and the fragment whose context drives the formatting. Mode 0 selects one set of format
 * flags, and every other mode value selects the other.
 */
package com.fenmedex.app.fragment;

import android.text.format.DateUtils;
import android.widget.DatePicker;

import java.util.GregorianCalendar;

import app.binding.DatePickerDialogBinding;

public final class DateChangedListener implements DatePicker.OnDateChangedListener {
    /**
     * Chooses the branch in onDateChanged: 0 takes the first case, and any other value falls
     * through to default.
     */
    public final int mode;
    public final DatePickerDialogBinding binding;
    public final Eco2DataStatisticsFragment fragment;

    public DateChangedListener(Eco2DataStatisticsFragment eco2DataStatisticsFragment, DatePickerDialogBinding datePickerDialogBinding, int mode) {

        this.mode = mode;
        this.fragment  = eco2DataStatisticsFragment;
        this.binding = datePickerDialogBinding;
    }

    @Override
    public final void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        int mode = this.mode;
        DatePickerDialogBinding datePickerDialogBinding = this.binding;
        Eco2DataStatisticsFragment eco2DataStatisticsFragment = this.fragment;
        switch (mode) {
            case 0: {
                // Abbreviated month with year
                GregorianCalendar gregorianCalendar = new GregorianCalendar(year, monthOfYear, dayOfMonth);
                String formatDateTime = DateUtils.formatDateTime(eco2DataStatisticsFragment.getContext(), gregorianCalendar.getTimeInMillis(), 65540);
                datePickerDialogBinding.dateText.setText(formatDateTime);
                return;
            }
            default: {
                // Abbreviated month with year, without the day of month
                GregorianCalendar gregorianCalendar = new GregorianCalendar(year, monthOfYear, dayOfMonth);
                String formatDateTime = DateUtils.formatDateTime(eco2DataStatisticsFragment.getContext(), gregorianCalendar.getTimeInMillis(), 65572);
                datePickerDialogBinding.dateText.setText(formatDateTime);
                return;
            }
        }
    }
}
