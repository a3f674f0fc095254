/*
 * Keeps the title of a CH2O date-picker dialog in step with the picker while the user scrolls it.
 * Type 0 formats the picked date with the month-dialog flags (65572), and any other type uses the
 * day-dialog flags (65540). Ch2oDateClickListener creates type 0 for the month dialog and type 1
 * for the day dialog. The title is written to the binding of the dialog that owns the picker.
 */
package com.fenmedex.app.fragment;

import android.text.format.DateUtils;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.binding.DatePickerDialogBinding;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class Ch2oDateChangedListener implements DatePicker.OnDateChangedListener {
    public final int type;

    public final Ch2oDataStatisticsFragment fragment;

    /**
     * Binding of the dialog whose title this listener rewrites. It is given by the code that built
     * the dialog.
     */
    public final DatePickerDialogBinding dialogBinding;

    public Ch2oDateChangedListener(Ch2oDataStatisticsFragment ch2oFragment, DatePickerDialogBinding binding, int type) {
        this.type = type;
        this.fragment = ch2oFragment;
        this.dialogBinding = binding;
    }

    @Override
    public final void onDateChanged(DatePicker datePicker, int year, int month, int day) {
        int type = this.type;
        DatePickerDialogBinding binding = this.dialogBinding;
        Fragment fragment = this.fragment;
        switch (type) {
            case 0:
                int defaultTab = Ch2oDataStatisticsFragment.DEFAULT_TAB;
                fragment.getClass();
                // The picker passes a zero-based month, and GregorianCalendar takes the same base,
                // so no adjustment is needed.
                Calendar monthCalendar = new GregorianCalendar(year, month, day);
                TextView monthTitleView = binding.textTitle;
                String monthText = DateUtils.formatDateTime(fragment.getContext(), monthCalendar.getTimeInMillis(), 65572);
                monthTitleView.setText(monthText);
                return;
            default:
                int defaultTabForDay = Ch2oDataStatisticsFragment.DEFAULT_TAB;
                fragment.getClass();
                Calendar calendar = new GregorianCalendar(year, month, day);
                TextView titleView = binding.textTitle;
                // Example: picking day 5 in the day dialog replaces the title with that day's text
                // formatted with the same flags as the day dialog's opening title.
                String dayText = DateUtils.formatDateTime(fragment.getContext(), calendar.getTimeInMillis(), 65540);
                titleView.setText(dayText);
                return;
        }
    }
}
