/*
 * Formats the date chosen in a picker dialog and writes it into that dialog's date text, once for
 * each change the picker reports. Both modes build the same calendar and differ only in the
 * DateUtils flag value they pass, so the mode given at construction fixes the text format.
 */
package com.fenmedex.app.fragment;

import android.text.format.DateUtils;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.GregorianCalendar;

import app.binding.DatePickerDialogBinding;

public final class DatePickerChangeListener2 implements DatePicker.OnDateChangedListener {
    /**
     * Mode 0 formats with flag value 65572; any other value uses 65540.
     */
    public final int mode;
    public final PmDataStatisticsFragment fragment;
    public final DatePickerDialogBinding binding;

    public DatePickerChangeListener2(PmDataStatisticsFragment pmDataStatisticsFragment, DatePickerDialogBinding datePickerDialogBinding, int i) {
        this.mode = i;
        this.fragment = pmDataStatisticsFragment;
        this.binding = datePickerDialogBinding;
    }

    /**
     * The month argument is zero-based, as DatePicker reports it and GregorianCalendar expects it,
     * so month 0 is the first month. The calendar is set to local midnight of that day, and its
     * epoch millis are what DateUtils formats with the fragment's context.
     */
    @Override
    public final void onDateChanged(DatePicker picker, int y, int m, int d) {
        int i = this.mode;
        DatePickerDialogBinding datePickerDialogBinding = this.binding;
        PmDataStatisticsFragment pmDataStatisticsFragment = this.fragment;
        switch (i) {
            case 0: {
                int defaultTab = PmDataStatisticsFragment.defaultTab;
                pmDataStatisticsFragment.getClass();
                Calendar cal = new GregorianCalendar(y, m, d);
                String text = DateUtils.formatDateTime(pmDataStatisticsFragment.getContext(), cal.getTimeInMillis(), 65572);
                datePickerDialogBinding.dateText.setText(text);
                return;
            }
            default: {
                int defaultTab = PmDataStatisticsFragment.defaultTab;
                pmDataStatisticsFragment.getClass();
                Calendar cal = new GregorianCalendar(y, m, d);
                String text = DateUtils.formatDateTime(pmDataStatisticsFragment.getContext(), cal.getTimeInMillis(), 65540);
                datePickerDialogBinding.dateText.setText(text);
                return;
            }
        }
    }
}
