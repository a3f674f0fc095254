/*
 * Turns each date the picker moves to into formatted text for the dialog's date label, so the
 * label tracks the picker while it scrolls; the fragment is used only for its Context, and type
 * picks one of the two DateUtils flag sets.
 */
package com.fenmedex.app.fragment;

import android.text.format.DateUtils;
import android.widget.DatePicker;

import java.util.GregorianCalendar;

import app.binding.DatePickerDialogBinding;

/**
 * PmDataStatisticsFragment's picker dialogs (FragmentClickListener): keeps the dialog's date text
 * in step with the picker, as a day (type 1, format 65540) or a month (type 0, format 65572) —
 * the formats the dialogs open with.
 */
public final class ChartCallback implements DatePicker.OnDateChangedListener {
    public final PmDataStatisticsFragment fragment;
    public final DatePickerDialogBinding binding;
    /**
     * Compared only with 0: zero gives the month format, and every other value, not just 1, gives
     * the day format.
     */
    public final int type;

    public ChartCallback(PmDataStatisticsFragment fragment, DatePickerDialogBinding binding, int type) {
        this.fragment = fragment;
        this.binding = binding;
        this.type = type;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day) {
        // Midnight local time of the picked day; the month stays zero-based from picker to
        // GregorianCalendar, so no adjustment is needed.
        long millis = new GregorianCalendar(year, month, day).getTimeInMillis();
        binding.textDate.setText(
                DateUtils.formatDateTime(fragment.getContext(), millis, type == 0 ? 65572 : 65540));
    }
}
