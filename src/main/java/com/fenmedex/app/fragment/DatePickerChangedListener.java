/*
 * Updates the date text of a date-picker dialog while the user moves the picker, so the dialog
 * shows the picked date before it is confirmed. The type given at construction picks the
 * formatting flags: StatisticsClickListener passes 0 for the dialog opened from tab 0 and 1 for
 * the other dialog. This listener does not write anything back to the fragment's selected date.
 */
package com.fenmedex.app.fragment;

import android.text.format.DateUtils;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.GregorianCalendar;

import app.binding.DatePickerDialogBinding;

public final class DatePickerChangedListener implements DatePicker.OnDateChangedListener {

    /**
     * 0 selects the first flag value; any other value selects the second.
     */
    public final int type;
    public final HumDataStatisticsFragment fragment;
    public final DatePickerDialogBinding binding;

    public DatePickerChangedListener(HumDataStatisticsFragment fragment1, DatePickerDialogBinding binding1, int id) {
        this.type = id;
        this.fragment = fragment1;
        this.binding = binding1;
    }

    @Override
    public final void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        int type = this.type;
        HumDataStatisticsFragment fragment = this.fragment;
        String text;
        switch (type) {
            case 0: {
                int defaultIndex = HumDataStatisticsFragment.DEFAULT_INDEX;
                // monthOfYear from the picker is zero-based, as GregorianCalendar expects, so it
                // is passed unchanged; the time is midnight in the default time zone.
                Calendar calendar = new GregorianCalendar(year, monthOfYear, dayOfMonth);
                text = DateUtils.formatDateTime(fragment.getContext(), calendar.getTimeInMillis(), 65540);
                this.binding.dateText.setText(text);
                break;
            }
            default: {
                int defaultIndex = HumDataStatisticsFragment.DEFAULT_INDEX;
                Calendar calendar = new GregorianCalendar(year, monthOfYear, dayOfMonth);
                // Uses the same flag value that the month branch of StatisticsClickListener uses
                // for its initial text, so the text does not change format on the first move.
                text = DateUtils.formatDateTime(fragment.getContext(), calendar.getTimeInMillis(), 65572);
                this.binding.dateText.setText(text);
            }
        }
    }
}
