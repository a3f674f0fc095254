/*
 * Turns a date picked in the picker dialog into a localized string shown in the dialog's own date
 * label. The mode given at construction decides which DateUtils flag value formats the date. Mode
 * 0 uses one value, and any other mode uses a second value. Each change rebuilds the text from the
 * picker's year, month and day, so the label always matches the picker's current date.
 */
package com.fenmedex.app.fragment;

import android.text.format.DateUtils;
import android.widget.DatePicker;

import androidx.fragment.app.Fragment;

import java.util.Calendar;
import java.util.GregorianCalendar;

import app.binding.DatePickerDialogBinding;

/**
 * 日期变化时
 */
public final class DateChangeListener implements DatePicker.OnDateChangedListener {

    /**
     * Chooses the format: 0 uses the first flag value, and every other value falls through to the
     * default branch.
     */
    public final int mode;
    public final PowerDataStatisticsFragment fragment;
    public final DatePickerDialogBinding viewBinding;

    public DateChangeListener(PowerDataStatisticsFragment fragment, DatePickerDialogBinding viewBinding, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.viewBinding = viewBinding;
    }

    @Override
    public final void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        int mode = this.mode;
        DatePickerDialogBinding viewBinding = this.viewBinding;
        Fragment fragment = this.fragment;
        switch (mode) {
            case 0:
                int defaultTab = PowerDataStatisticsFragment.DEFAULT_TAB;

                // The call throws NullPointerException when the fragment is null, so nothing is
                // formatted without a fragment.
                fragment.getClass();
                // DatePicker gives a zero-based month, the same as GregorianCalendar expects, so
                // monthOfYear is passed on unchanged.
                Calendar calendar = new GregorianCalendar(year, monthOfYear, dayOfMonth);
                String dateStr = DateUtils.formatDateTime(fragment.getContext(), calendar.getTimeInMillis(), 65540);
                viewBinding.dateText.setText(dateStr);
                return;
            default:
                int defaultTab2 = PowerDataStatisticsFragment.DEFAULT_TAB;

                fragment.getClass();
                Calendar monthCalendar = new GregorianCalendar(year, monthOfYear, dayOfMonth);
                String monthStr = DateUtils.formatDateTime(fragment.getContext(), monthCalendar.getTimeInMillis(), 65572);
                viewBinding.dateText.setText(monthStr);
                return;
        }
    }
}
