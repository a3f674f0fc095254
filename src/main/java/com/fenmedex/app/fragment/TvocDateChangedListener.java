/*
 * Keeps a TVOC date-picker dialog's title in step with the picker as the user scrolls it. Type 0
 * formats the picked date with the day flags (65540), and any other type uses the month flags
 * (65572). This is the reverse of the CH2O listener's numbering, and TvocDateClickListener creates
 * type 0 for its day dialog and type 1 for its month dialog.
 */
package com.fenmedex.app.fragment;

import android.text.format.DateUtils;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.binding.DatePickerDialogBinding;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class TvocDateChangedListener implements DatePicker.OnDateChangedListener {
    public final int type;

    public final TvocDataStatisticsFragment fragment;

    /**
     * Binding of the dialog whose title this listener rewrites on every date change.
     */
    public final DatePickerDialogBinding dialogBinding;

    public TvocDateChangedListener(TvocDataStatisticsFragment tvocFragment, DatePickerDialogBinding binding, int type) {
        this.type = type;
        this.fragment = tvocFragment;
        this.dialogBinding = binding;
    }

    @Override
    public final void onDateChanged(DatePicker datePicker, int year, int month, int day) {
        int type = this.type;
        DatePickerDialogBinding binding = this.dialogBinding;
        Fragment fragment = this.fragment;
        switch (type) {
            case 0:
                int defaultTab = TvocDataStatisticsFragment.DEFAULT_TAB;
                fragment.getClass();
                // The picker's zero-based month goes straight into GregorianCalendar, which uses
                // the same base.
                Calendar calendar = new GregorianCalendar(year, month, day);
                TextView titleView = binding.textTitle;
                String dayText = DateUtils.formatDateTime(fragment.getContext(), calendar.getTimeInMillis(), 65540);
                titleView.setText(dayText);
                return;
            default:
                int defaultTabForMonth = TvocDataStatisticsFragment.DEFAULT_TAB;
                fragment.getClass();
                Calendar monthCalendar = new GregorianCalendar(year, month, day);
                TextView monthTitleView = binding.textTitle;
                // In the month dialog the day column is hidden, but the picked day is still part
                // of the Calendar built above.
                String monthText = DateUtils.formatDateTime(fragment.getContext(), monthCalendar.getTimeInMillis(), 65572);
                monthTitleView.setText(monthText);
                return;
        }
    }
}
