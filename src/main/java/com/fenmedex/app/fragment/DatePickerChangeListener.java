/*
 * Keeps a date picker dialog's label in step with the picker. Each change builds a calendar for
 * the new day and formats it in the default locale with an abbreviated month and the year; mode 0
 * also shows the day of month, and every other mode leaves it out.
 */
package com.fenmedex.app.fragment;

import android.text.format.DateUtils;
import android.widget.DatePicker;

import java.util.GregorianCalendar;

import app.binding.DatePickerDialogBinding;

// Shows the picked date in the dialog's label
public final class DatePickerChangeListener implements DatePicker.OnDateChangedListener {
    public final int mode;
    public final TempDataStatisticsFragment fragment;
    public final DatePickerDialogBinding binding;

    public DatePickerChangeListener(TempDataStatisticsFragment fragment, DatePickerDialogBinding binding, int i) {
        this.mode = i;
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public final void onDateChanged(android.widget.DatePicker _view, int _year, int _monthOfYear, int _dayOfMonth) {
        int i = mode;
        DatePickerDialogBinding binding = this.binding;
        TempDataStatisticsFragment fragment = this.fragment;
        switch (i) {
            case 0: {

                // The listener's month argument is zero-based, matching GregorianCalendar, so it
                // is passed unchanged.
                GregorianCalendar calendar = new GregorianCalendar(_year, _monthOfYear, _dayOfMonth);

                // Mode 0 shows the abbreviated month, the day and the year.
                String dateStr = DateUtils.formatDateTime(fragment.getContext(), calendar.getTimeInMillis(), DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_YEAR);

                binding.dateText.setText(dateStr);
                return;
            }
            default: {

                GregorianCalendar calendar = new GregorianCalendar(_year, _monthOfYear, _dayOfMonth);

                // FORMAT_NO_MONTH_DAY leaves only month and year, so moving between days of one
                // month keeps the same text.
                String dateStr = DateUtils.formatDateTime(fragment.getContext(), calendar.getTimeInMillis(), DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_SHOW_YEAR);

                binding.dateText.setText(dateStr);
                return;
            }
        }
    }
}
