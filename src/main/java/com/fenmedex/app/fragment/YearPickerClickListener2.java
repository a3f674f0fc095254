/*
 * Handles the three year buttons of the thermostat yearly bar chart, and the mode code picks which
 * one. Mode 0 opens a dialog with a date picker limited to the last ten years, with its day and
 * month spinners hidden. Confirming hands the picker and the year button to a confirm listener.
 * Mode 1 highlights the last-year button and loads the previous year. Any other mode highlights
 * the this-year button and loads the current year.
 */
package com.fenmedex.app.fragment;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.fenmedex.neutral.R;

import java.util.Calendar;

import app.ui.DatePickerConfirmListener;
import app.binding.DatePickerDialogBinding;

/**
 * 选择年份
 */
public final class YearPickerClickListener2 implements View.OnClickListener {

    /**
     * 0 opens the year picker, 1 loads last year, and any other value loads this year.
     */
    public final int mode;
    public final FragmentDeviceThermostatTimeBarChartYear fragment;

    public YearPickerClickListener2(FragmentDeviceThermostatTimeBarChartYear fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        FragmentDeviceThermostatTimeBarChartYear fragment = this.fragment;
        switch (mode) {
            case 0:
                Button mYearButton = fragment.binding.yearButton;

                // A new picker layout is inflated on each click, so no earlier selection carries
                // over.
                DatePickerDialogBinding datePickerHolder = DatePickerDialogBinding.inflatePicker(LayoutInflater.from(fragment.getContext()));

                // 当前年减10
                Calendar min = Calendar.getInstance();
                Calendar max = Calendar.getInstance();
                // The picker allows exactly the last ten years up to
                // now.
                min.add(Calendar.YEAR, -10);
                datePickerHolder.datePicker.setMaxDate(max.getTimeInMillis());
                datePickerHolder.datePicker.setMinDate(min.getTimeInMillis());

                try {
                    // The platform IDs of the day and month spinners are looked up. If either is
                    // not found, the call fails and is caught, and the full date picker stays
                    // visible. Day is hidden first, so a failure on month still leaves day hidden.
                    datePickerHolder.datePicker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android"))
                            .setVisibility(View.GONE);
                    datePickerHolder.datePicker.findViewById(Resources.getSystem().getIdentifier("month", "id", "android"))
                            .setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The picker's children cannot take focus, so its number fields cannot be typed
                // into.
                datePickerHolder.datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);

                AlertDialog.Builder builderYearPicker = new AlertDialog.Builder(fragment.requireContext());
                builderYearPicker.setTitle(R.string.button_select_year);
                LinearLayout layout = (LinearLayout) datePickerHolder.getRoot();
                builderYearPicker.setView(layout);
                builderYearPicker.setNegativeButton(android.R.string.cancel, null);
                // The positive button hands the picker binding and the year button to the confirm
                // listener. The negative button has no listener and only closes the dialog.
                builderYearPicker.setPositiveButton(android.R.string.ok, new DatePickerConfirmListener(fragment, datePickerHolder, mYearButton, 6));
                builderYearPicker.show();
                return;

            case 1:
                // 初始化展示的时间
                int defaultMode = FragmentDeviceThermostatTimeBarChartYear.DEFAULT_MODE;
                fragment.getClass();
                Calendar now = Calendar.getInstance();

                // The buttons are reset before this button is marked selected, so the selected
                // flag set next is the last change to them.
                fragment.resetButtons();
                fragment.binding.lastYearButton.setSelected(true);
                // The year is taken from the current calendar, so year Y loads Y−1.
                fragment.loadYear(now.get(Calendar.YEAR) - 1);
                return;

            default:

                // 初始化展示的时间
                int defaultMode2 = FragmentDeviceThermostatTimeBarChartYear.DEFAULT_MODE;
                fragment.getClass();
                Calendar calendar = Calendar.getInstance();

                fragment.resetButtons();
                fragment.binding.thisYearButton.setSelected(true);
                // The current calendar year is loaded without any change.
                fragment.loadYear(calendar.get(Calendar.YEAR));
        }
    }
}
