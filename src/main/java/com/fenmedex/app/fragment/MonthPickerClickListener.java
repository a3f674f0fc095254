/*
 * Handles the month buttons of the fragment it holds. Modes 0 and 1 mark the this-month or
 * last-month button and load data for that year and one-based month. Any other mode opens a dialog
 * limited to year and month over the last ten years, whose OK handler receives the picker binding
 * and the select-month button.
 */
package com.fenmedex.app.fragment;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenmedex.neutral.R;

import java.util.Calendar;

import app.ui.DatePickerConfirmListener;
import app.binding.DatePickerDialogBinding;

public final class MonthPickerClickListener implements View.OnClickListener {
    public final int mode;
    public final FragmentDeviceElectricityDataBarChartMonth fragment;

    public MonthPickerClickListener(FragmentDeviceElectricityDataBarChartMonth fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        FragmentDeviceElectricityDataBarChartMonth fragmentDeviceElectricityDataBarChartMonth = this.fragment;
        switch (i) {
            case 0: {
                int defaultValue = FragmentDeviceElectricityDataBarChartMonth.defaultValue;
                fragmentDeviceElectricityDataBarChartMonth.getClass();
                Calendar start = Calendar.getInstance();
                fragmentDeviceElectricityDataBarChartMonth.updateButtons();
                fragmentDeviceElectricityDataBarChartMonth.binding.buttonThisMonth.setSelected(true);
                // loadData takes a one-based month, so Calendar.MONTH index 0 is passed as 1.
                fragmentDeviceElectricityDataBarChartMonth.loadData(start.get(Calendar.YEAR), start.get(Calendar.MONTH) + 1);
                return;
            }
            case 1: {
                int defaultValue = FragmentDeviceElectricityDataBarChartMonth.defaultValue;
                fragmentDeviceElectricityDataBarChartMonth.getClass();
                Calendar start = Calendar.getInstance();
                fragmentDeviceElectricityDataBarChartMonth.updateButtons();
                fragmentDeviceElectricityDataBarChartMonth.binding.buttonLastMonth.setSelected(true);
                // Subtracting a month also rolls the year: from month index 0 this gives index 11
                // of the previous year, so loadData receives that year and 12.
                start.add(Calendar.MONTH, -1);
                fragmentDeviceElectricityDataBarChartMonth.loadData(start.get(Calendar.YEAR), start.get(Calendar.MONTH) + 1);
                return;
            }
            default: {
                Button buttonSelectMonth = fragmentDeviceElectricityDataBarChartMonth.binding.buttonSelectMonth;
                LayoutInflater inflater = LayoutInflater.from(fragmentDeviceElectricityDataBarChartMonth.getContext());
                DatePickerDialogBinding datePickerBinding = DatePickerDialogBinding.inflatePicker(inflater);
                Calendar maxDate = Calendar.getInstance();
                // Both bounds come from the current time, so the range runs from now back exactly
                // ten years.
                Calendar minDate = Calendar.getInstance();
                minDate.add(Calendar.YEAR, -10);
                datePickerBinding.datePicker.setMaxDate(maxDate.getTimeInMillis());
                datePickerBinding.datePicker.setMinDate(minDate.getTimeInMillis());
                // getIdentifier returns 0 when the platform has no such id. findViewById then
                // gives null and setVisibility throws, which the catch absorbs, leaving the day
                // column shown.
                try {
                    // Hide the day column so that only year and month can be picked
                    datePickerBinding.datePicker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android"))
                            .setVisibility(View.GONE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Blocking descendant focus keeps the picker's inner fields from taking focus, so
                // values change by scrolling rather than typing.
                datePickerBinding.datePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(fragmentDeviceElectricityDataBarChartMonth.requireContext());
                String title = fragmentDeviceElectricityDataBarChartMonth.getString(R.string.button_select_month);
                builder.setTitle(title);
                builder.setView(datePickerBinding.getRoot());
                // android.R.string.ok and cancel are the platform OK and Cancel strings. Only OK hands the
                // picked value on. Cancel just closes.
                builder.setPositiveButton(android.R.string.ok, new DatePickerConfirmListener(fragmentDeviceElectricityDataBarChartMonth, datePickerBinding, buttonSelectMonth, 3));
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.show();
                return;
            }
        }
    }
}
